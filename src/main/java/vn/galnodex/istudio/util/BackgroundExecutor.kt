/*
 * Schedules Task objects on a shared pool and keeps every task with an id or serial in a list
 * guarded by the object's lock. execute starts a task at once, or after its delay, unless a task
 * of the same serial has already been started; in that case the task only waits in the list. When
 * a task finishes, postExecute removes it and starts the first waiting task of its serial with
 * whatever remains of that task's delay. cancelAll does the same hand-off for started tasks that
 * it stops.
 */
package vn.galnodex.istudio.util

import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Runs tasks off the UI thread. Tasks sharing a serial run one after another, in the order they
 * were given; cancelAll(id) drops the waiting tasks of that id and cancels the running one.
 */
object BackgroundExecutor {

    /**
     * The pool size is twice the processor count, for example 16 threads on 8 cores.
     */
    private val executor: ScheduledExecutorService =
        Executors.newScheduledThreadPool(2 * Runtime.getRuntime().availableProcessors())

    private val tasks = ArrayList<Task>()

    abstract class Task(val id: String?, delay: Long, val serial: String?) : Runnable {
        var remainingDelay: Long = delay
        // Absolute due time, kept so that a task held back by its serial waits only for the rest
        // of its delay once it finally starts. A value of 0 means no delay.
        var targetTimeMillis: Long = if (delay > 0) System.currentTimeMillis() + delay else 0L
        var executionAsked = false
        // Set once the task runs or is cancelled. run returns early when it is already set, so a
        // cancelled task never executes its body.
        var managed = false
        var future: Future<*>? = null

        abstract fun execute()

        override fun run() {
            if (managed) return
            managed = true
            try {
                execute()
            } finally {
                postExecute()
            }
        }

        private fun postExecute() {
            if (id == null && serial == null) return
            // Locks the same monitor as the object's @Synchronized methods, so changes to the list
            // do not interleave.
            synchronized(BackgroundExecutor) {
                tasks.remove(this)
                if (serial != null) {
                    val next = take(serial)
                    if (next != null) {
                        if (next.targetTimeMillis != 0L) {
                            // For example, a task given 5000 ms that waited 3000 ms behind its
                            // serial is scheduled with 2000 ms. A due time already past gives 0,
                            // so the task runs at once.
                            next.remainingDelay =
                                Math.max(0L, next.targetTimeMillis - System.currentTimeMillis())
                        }
                        execute(next)
                    }
                }
            }
        }
    }

    @Synchronized
    fun execute(task: Task) {
        var future: Future<*>? = null
        // A task held back here gets no future and stays in the list with executionAsked false,
        // which is how cancelAll recognises it as never started.
        if (task.serial == null || !hasSerialRunning(task.serial)) {
            task.executionAsked = true
            future = directExecute(task, task.remainingDelay)
        }
        if (task.id != null || task.serial != null) {
            task.future = future
            // The contains check keeps a task from being listed twice.
            if (!tasks.contains(task)) tasks.add(task)
        }
    }

    private fun directExecute(runnable: Runnable, delay: Long): Future<*> {
        return if (delay > 0) {
            executor.schedule(runnable, delay, TimeUnit.MILLISECONDS)
        } else {
            executor.submit(runnable)
        }
    }

    private fun hasSerialRunning(serial: String): Boolean {
        // executionAsked marks tasks already handed to the pool, so tasks that are only waiting do
        // not block their serial.
        return tasks.any { it.executionAsked && serial == it.serial }
    }

    private fun take(serial: String): Task? {
        val index = tasks.indexOfFirst { serial == it.serial }
        return if (index < 0) null else tasks.removeAt(index)
    }

    @Synchronized
    fun cancelAll(id: String, mayInterruptIfRunning: Boolean) {
        // Walks backwards so that removeAt does not shift entries still to be checked.
        for (i in tasks.indices.reversed()) {
            val task = tasks[i]
            if (id == task.id) {
                if (task.future != null) {
                    // Cancelling a task that is still waiting out its delay stops it from running.
                    // For a running task, mayInterruptIfRunning decides whether its thread is
                    // interrupted.
                    task.future?.cancel(mayInterruptIfRunning)
                    // A task that has already started is left in the list for its own postExecute
                    // to remove.
                    if (!task.managed) {
                        task.managed = true
                        tasks.removeAt(i)
                        // Let the next task of the same serial start.
                        if (task.serial != null) {
                            val next = take(task.serial)
                            if (next != null) execute(next)
                        }
                    }
                } else {
                    // Still waiting behind its serial: it never started.
                    tasks.removeAt(i)
                }
            }
        }
    }
}
