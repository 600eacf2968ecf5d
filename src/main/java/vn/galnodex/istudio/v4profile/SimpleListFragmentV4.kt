/*
 * Base for the profile list pages: a subclass supplies title, emptyText and load. onViewCreated
 * wires the views and calls getData, which shows the spinner and calls load, and the subclass's
 * callback then calls onLoaded. onLoaded moves to the main thread, flattens each item's JSON into
 * Row objects and refreshes RowAdapter. rows is the one list shared by onLoaded and RowAdapter,
 * and it is changed only inside onLoaded's main-thread block. Pull-to-refresh repeats getData.
 */
package vn.galnodex.istudio.v4profile

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import vn.galnodex.istudio.databinding.FragmentSimpleListV4Binding
import vn.galnodex.istudio.databinding.ItemRowV4Binding
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.v4.GeneralActivityV4

/**
 * A profile list page (reviews, notifications, favourite stores, followed channels): action bar,
 * pull-to-refresh list and empty text. Each item is shown through its JSON form, so a row reads
 * the keys the server sent: a title, a text, an image, a time and a link. An item holding a list
 * and no id of its own (e.g. the notifications of one day) gives a header row and one row per
 * element.
 */
abstract class SimpleListFragmentV4<T> : Fragment() {

    private var _binding: FragmentSimpleListV4Binding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    protected val binding get() = _binding!!

    /**
     * RowAdapter reads this same list, so it is cleared and refilled in place, followed by
     * notifyDataSetChanged.
     */
    private val rows = ArrayList<Row>()
    private val adapter = RowAdapter()

    abstract val title: String
    abstract val emptyText: String

    /**
     * Loads the list and hands it to onLoaded.
     */
    abstract fun load()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSimpleListV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GeneralUtils.setFullStatusTransparent(requireActivity(), binding.layoutActionbar, false)
        binding.textTitle.text = title
        binding.buttonBack.setOnClickListener { activity?.onBackPressed() }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        // The swipe indicator is switched off at once because getData shows progressBar instead,
        // and onLoaded hides it again.
        binding.layoutRefresh.setOnRefreshListener {
            binding.layoutRefresh.isRefreshing = false
            getData()
        }
        getData()
    }

    private fun getData() {
        // Shown here and hidden only in onLoaded, so each load call is expected to end in
        // onLoaded.
        binding.progressBar.visibility = View.VISIBLE
        binding.textNotify.visibility = View.GONE
        load()
    }

    protected fun onLoaded(isSuccess: Boolean, message: String?, itemList: List<T>?) {
        // The service callback may run off the main thread, so every view change is posted to the
        // main looper.
        Handler(Looper.getMainLooper()).post {
            // The view may be gone by the time the response arrives; onDestroyView nulls _binding,
            // and the block is skipped.
            if (_binding == null) return@post
            binding.progressBar.visibility = View.GONE
            // Cleared even on failure, so a failed refresh empties the list and shows the server
            // message.
            rows.clear()
            if (isSuccess && itemList != null) {
                val gson = GeneralUtils.getGson()
                for (item in itemList) {
                    val json = gson.toJsonTree(item)
                    // Only JSON objects become rows; a null item serialises to JsonNull, and plain
                    // values are skipped.
                    if (json is JsonObject) addRows(json)
                }
            }
            adapter.notifyDataSetChanged()
            if (rows.isEmpty()) {
                // On failure with no message, the empty text is shown instead.
                binding.textNotify.text = if (isSuccess) emptyText else (message ?: emptyText)
                binding.textNotify.visibility = View.VISIBLE
            }
        }
    }

    private fun addRows(json: JsonObject) {
        // Takes the first field whose value is a non-empty array starting with an object. For
        // example, {"date":"Mon","items":[{..},{..}]} gives a header row plus two item rows.
        val children = json.entrySet().map { it.value }.firstOrNull { it is JsonArray && it.size() > 0 && it[0].isJsonObject } as JsonArray?
        if (children == null || json.has("id")) {
            rows.add(toRow(json, false))
            return
        }
        rows.add(toRow(json, true))
        for (child in children) {
            if (child is JsonObject) rows.add(toRow(child, false))
        }
    }

    private fun toRow(json: JsonObject, isHeader: Boolean): Row {
        // The nested "user" object supplies a fallback title and image; for example, a review with
        // no title but user.fullname "An" shows "An".
        val user = json.get("user")?.takeIf { it.isJsonObject }?.asJsonObject
        return Row(
            isHeader,
            pick(json, TITLE_KEYS) ?: user?.let { pick(it, TITLE_KEYS) },
            pick(json, TEXT_KEYS),
            pick(json, IMAGE_KEYS) ?: user?.let { pick(it, IMAGE_KEYS) },
            pick(json, TIME_KEYS),
            pick(json, LINK_KEYS)
        )
    }

    private fun pick(json: JsonObject, keys: Array<String>): String? {
        for (key in keys) {
            // Keys are tried in array order, and the first non-blank primitive wins: with title ""
            // and name "Shop A" the result is "Shop A". Numbers and booleans come back as their
            // text, while objects and arrays are skipped.
            val value: JsonElement = json.get(key) ?: continue
            if (value.isJsonPrimitive) {
                val text = value.asString
                if (text.isNotBlank()) return text
            }
        }
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets posted onLoaded blocks see that the view is gone.
        _binding = null
    }

    /**
     * One displayed line: either a day-style header or an item, with the fields picked from its
     * JSON.
     */
    private class Row(
        val isHeader: Boolean,
        val title: String?,
        val text: String?,
        val image: String?,
        val time: String?,
        val link: String?
    )

    private inner class RowAdapter : RecyclerView.Adapter<RowAdapter.Holder>() {
        inner class Holder(val binding: ItemRowV4Binding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(ItemRowV4Binding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount(): Int = rows.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val row = rows[position]
            val b = holder.binding
            // With no title the time takes the title slot, and textTime is then left empty below,
            // so the time is not shown twice.
            b.textTitle.text = row.title ?: row.time ?: ""
            b.textSubtitle.text = row.text ?: ""
            b.textSubtitle.visibility = if (row.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            b.textTime.text = if (row.title == null) "" else (row.time ?: "")
            b.textTime.visibility = if (b.textTime.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Headers never show a thumbnail, even when their JSON has an image key.
            if (row.image.isNullOrEmpty() || row.isHeader) {
                b.imageThumbnail.visibility = View.GONE
            } else {
                b.imageThumbnail.visibility = View.VISIBLE
                GeneralUtils.loadImage(context, b.imageThumbnail, row.image)
            }
            // The activated state lets the row layout style headers differently from items.
            b.layoutRoot.isActivated = row.isHeader
            // Rows with no link ignore taps; the page opens only when the host activity is a
            // GeneralActivityV4.
            b.layoutRoot.setOnClickListener {
                val link = row.link ?: return@setOnClickListener
                (activity as? GeneralActivityV4)?.showWebview(link)
            }
        }
    }

    companion object {
        /**
         * Each array is tried in order, so earlier keys take priority. "date" appears both as a
         * title key and as a time key.
         */
        private val TITLE_KEYS = arrayOf("title", "name", "store_name", "fullname", "date")
        private val TEXT_KEYS = arrayOf("content", "comment", "message", "body", "description", "address")
        private val IMAGE_KEYS = arrayOf("image", "logo", "avatar", "thumbnail", "icon")
        private val TIME_KEYS = arrayOf("created_at", "createdAt", "time", "updated_at", "date")
        private val LINK_KEYS = arrayOf("detail_link", "link", "url", "render_link")
    }
}
