/*
 * Shows ItemPhoto pages in a horizontal RecyclerView that snaps one page per swipe, with an index
 * text and a close button. newInstance packs the list, title, dialog flag and start position into
 * the arguments. onViewCreated reads them back, clamps the position, attaches the adapter and the
 * snap helper, and keeps the index in step with scrolling. The inner adapter chooses, item by
 * item, between a drawable, a local file and a remote image.
 */
package vn.galnodex.istudio.v4profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import vn.galnodex.istudio.databinding.FragmentImageShowV4Binding
import vn.galnodex.istudio.databinding.ItemImageShowV4Binding
import vn.galnodex.istudio.model.ItemPhoto
import vn.galnodex.istudio.util.GeneralUtils

/**
 * Full-screen viewer of one or more images (URLs, file paths or drawables), swiped one page at a
 * time, opening on the given position.
 */
class ImageShowFragmentV4 : DialogFragment() {

    private var _binding: FragmentImageShowV4Binding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private var itemList: ArrayList<ItemPhoto> = arrayListOf()
    /**
     * When true, close dismisses this dialog; when false, close sends a back press to the host
     * activity instead.
     */
    private var isDialog = true

    companion object {
        fun newInstance(
            itemList: ArrayList<ItemPhoto>?,
            title: String? = null,
            isDialog: Boolean = true,
            position: Int = 0
        ): ImageShowFragmentV4 {
            val fragment = ImageShowFragmentV4()
            val bundle = Bundle()
            // A null list is stored as empty, so the viewer opens with no pages instead of
            // failing.
            bundle.putParcelableArrayList("data", itemList ?: arrayListOf())
            bundle.putString("title", title)
            bundle.putBoolean("IS_DIALOG", isDialog)
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }

        fun newInstance(image: String?, title: String? = null, isDialog: Boolean = true): ImageShowFragmentV4 {
            val list = arrayListOf<ItemPhoto>()
            // An empty image gives an empty list, so no page is shown.
            if (!image.isNullOrEmpty()) list.add(ItemPhoto(title, image))
            return newInstance(list, title, isDialog, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is built, so that the fullscreen theme takes effect.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentImageShowV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        @Suppress("DEPRECATION")
        itemList = args?.getParcelableArrayList<ItemPhoto>("data") ?: arrayListOf()
        isDialog = args?.getBoolean("IS_DIALOG", true) ?: true
        // Clamped to the list. With 3 items, position 5 becomes 2 and -1 becomes 0. With no items
        // the range is 0..0, so the position is 0.
        val position = (args?.getInt("position") ?: 0).coerceIn(0, (itemList.size - 1).coerceAtLeast(0))

        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = ImageAdapter()
        PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.scrollToPosition(position)
        setIndex(position)
        // Updates the index only after scrolling settles and the snap helper has centred a page.
        // While no item is completely visible the position is NO_POSITION and the old index stays.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val current = layoutManager.findFirstCompletelyVisibleItemPosition()
                    if (current != RecyclerView.NO_POSITION) setIndex(current)
                }
            }
        })
        binding.buttonClose.setOnClickListener {
            if (isDialog) dismiss() else activity?.onBackPressed()
        }
    }

    private fun setIndex(position: Int) {
        // For example, position 0 of 3 gives "1/3"; a single image or an empty list shows no
        // index.
        binding.textIndex.text = if (itemList.size > 1) "${position + 1}/${itemList.size}" else ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private inner class ImageAdapter : RecyclerView.Adapter<ImageAdapter.Holder>() {
        inner class Holder(val binding: ItemImageShowV4Binding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(ItemImageShowV4Binding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount(): Int = itemList.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = itemList[position]
            // Strips double quotes, so a quoted value such as "a.jpg" becomes a.jpg before the
            // checks below.
            val image = item.image?.replace("\"", "")
            if (image.isNullOrEmpty()) {
                if (item.imageRes != 0) holder.binding.imageView.setImageResource(item.imageRes)
            } else if (image.startsWith("/")) {
                GeneralUtils.loadImage(context, holder.binding.imageView, java.io.File(image), false)
            } else {
                GeneralUtils.loadImage(context, holder.binding.imageView, image, null)
            }
        }
    }
}
