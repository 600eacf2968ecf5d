/*
 * Shows related news in a two-column grid inside DetailVideoActivity. The host adds items through
 * setData, which appends them to itemList and refreshes the list. The adapter is built on the
 * first refresh after view creation; later refreshes only notify it. Scrolling near the end asks
 * DetailVideoActivity for more data while loadMoreAble is true, and item clicks are forwarded to
 * that activity; under any other activity type both do nothing.
 */
package vn.galnodex.istudio.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.DetailVideoActivity
import vn.galnodex.istudio.databinding.FragmentRelateNewsBinding
import vn.galnodex.istudio.listener.OnCreateViewListener
import vn.galnodex.istudio.model.ItemNews
import vn.galnodex.istudio.v4.SpacesItemDecorationV4
import vn.galnodex.istudio.v4news.NewsAdapterV4

class RelateNewsFragment : Fragment() {
    private var _binding: FragmentRelateNewsBinding? = null
    private val binding get() = _binding!!
    private var rootView: View? = null
    private var adapter: NewsAdapterV4? = null
    private var isViewCreated = false
    var onCreateViewListener: OnCreateViewListener? = null
    private var spacesItemDecoration: RecyclerView.ItemDecoration? = null
    /**
     * The adapter gets this list by reference, so items appended in setData show after
     * notifyDataSetChanged; the list outlives onDestroyView, so a recreated view shows the same
     * items again.
     */
    private var itemList = ArrayList<ItemNews>()
    var loadMoreAble = true

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // With no container no view is built, so onViewCreated never runs and checkRefresh keeps
        // retrying every second.
        if (container == null) {
            return null
        }
        _binding = FragmentRelateNewsBinding.inflate(inflater, container, false)
        rootView = binding.root
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        isViewCreated = true
        // Builds the list here only if data arrived before the view existed; otherwise the next
        // setData call does it.
        if (itemList.isNotEmpty()) {
            checkRefresh()
        }
    }

    fun checkRefresh() {
        if (isDetached) {
            return
        }
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            }, 1000)
            return
        }
        // onDestroyView nulls the adapter, so a recreated view gets a new adapter instead of only
        // a notify.
        if (adapter != null) {
            adapter?.notifyDataSetChanged()
            return
        }
        initData()
    }

    private fun initUI() {
    }

    private fun initData() {
        val layoutManager = GridLayoutManager(activity, 2)
        binding.recyclerView.layoutManager = layoutManager
        if (spacesItemDecoration == null) {
            val spaceInPixel = resources.getDimensionPixelSize(R.dimen.dimen_16)
            spacesItemDecoration = SpacesItemDecorationV4(spaceInPixel, 2)
            // The decoration is added only when the list has none, so rebuilding does not stack
            // extra spacing.
            if (binding.recyclerView.itemDecorationCount == 0) {
                binding.recyclerView.addItemDecoration(spacesItemDecoration!!)
            }
        }

        binding.recyclerView.setHasFixedSize(true)
        adapter = NewsAdapterV4(requireActivity(), itemList, 2, 2, false)
        binding.recyclerView.adapter = adapter
        adapter!!.onItemClickListener = (object : NewsAdapterV4.OnItemClickListener {
            override fun onClick(itemObject: ItemNews, position: Int, holder: RecyclerView.ViewHolder) {
                if (activity is DetailVideoActivity) {
                    (activity as DetailVideoActivity).onItemRelateNewsClicked(itemObject)
                }
            }

            override fun onOrderClick(itemObject: ItemNews, position: Int, holder: RecyclerView.ViewHolder) {}
            override fun onShareClick(itemObject: ItemNews, position: Int) {}
            override fun onCommentClick(itemObject: ItemNews, position: Int) {}
            override fun onLongClick(itemObject: ItemNews, position: Int, view: View) {}
        })

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!loadMoreAble) {
                    return
                }
                // Ask the host activity for more items when the list nears its end
                val visibleItemCount = layoutManager.childCount
                val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount
                // With spanCount 2 the threshold is total minus 3: for 20 items, 6 children and a
                // first fully visible position of 11, 17 >= 17 triggers. The request repeats on
                // every scroll event inside this zone, so loadMoreAble is the host's switch to
                // stop it.
                if (visibleItemCount + firstVisibleItemPosition >= totalItemCount - (layoutManager.spanCount + 1)) {
                    if (activity is DetailVideoActivity) {
                        (activity as DetailVideoActivity).isHandleLoadMore = true
                        (activity as DetailVideoActivity).getData()
                    }
                }
            }
        })
    }

    /**
     * Null data adds nothing but still refreshes.
     */
    fun setData(data: ArrayList<ItemNews>?) {
        if (data != null) {
            itemList.addAll(data)
        }
        checkRefresh()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Reset so that checkRefresh waits again until the next view is created.
        isViewCreated = false
        adapter = null
        spacesItemDecoration = null
        _binding = null
    }
}
