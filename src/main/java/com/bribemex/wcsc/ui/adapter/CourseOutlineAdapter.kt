/*
 * Flattens chapters into one row list in which each OutlineGroup row is followed by its
 * ContentInfo rows while it is expanded, and uses the row's class as its view type. Tapping a
 * chapter flips its flag and inserts or removes that chapter's contents directly after it,
 * notifying only that range. Tapping a content row opens its detail with the column id and name.
 * Row positions in data shift with every toggle, so the chapter click handler reads the holder's
 * current position instead of the one it was bound with.
 */
package com.bribemex.wcsc.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bribemex.wcsc.R
import com.bribemex.wcsc.base.bean.ContentInfo
import com.bribemex.wcsc.base.bean.CourseOutlineWrap
import com.bribemex.wcsc.ui.activity.ResourceDetailActivity

/**
 * 专栏课程大纲：章节可展开、收起，点击课程打开它的详情（带所属专栏）
 *
 * @param outlineId 专栏 id
 * @param title 专栏名称
 * @param groups the chapters, from [toExpandableGroups]
 */
class CourseOutlineAdapter(private val outlineId: Int,
                           private val title: String?,
                           groups: List<OutlineGroup>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** One chapter and whether its contents are shown. */
    class OutlineGroup(val chapter: CourseOutlineWrap, var isExpanded: Boolean)

    companion object {
        private const val TYPE_CHAPTER = 0
        private const val TYPE_CONTENT = 1

        /** Every chapter, expanded. */
        fun toExpandableGroups(outlines: List<CourseOutlineWrap>): List<OutlineGroup> =
                outlines.map { OutlineGroup(it, true) }
    }

    /** The rows: each chapter ([OutlineGroup]) followed by its contents ([ContentInfo]) while expanded. */
    val data: MutableList<Any> = groups.flatMap { rowsOf(it) }.toMutableList()

    /**
     * Removes a single row from data and notifies only that position.
     */
    fun removeAt(position: Int) {
        data.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * A collapsed chapter, or one with null contents, yields only its own row; an expanded chapter
     * with 3 contents yields 4 rows.
     */
    private fun rowsOf(group: OutlineGroup): List<Any> =
            listOf<Any>(group) + if (group.isExpanded) group.chapter.contents ?: emptyList() else emptyList()

    override fun getItemCount(): Int = data.size

    /**
     * Any row that is not an OutlineGroup is given the content view type.
     */
    override fun getItemViewType(position: Int): Int =
            if (data[position] is OutlineGroup) TYPE_CHAPTER else TYPE_CONTENT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == TYPE_CHAPTER) R.layout.item_course_outline_chapter else R.layout.item_course_outline_content
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        val itemView = holder.itemView
        if (item is OutlineGroup) {
            itemView.findViewById<TextView>(R.id.tv_chapterTitle).text = item.chapter.title
            itemView.findViewById<TextView>(R.id.tv_expandState).text = if (item.isExpanded) "收起" else "展开"
            // adapterPosition is read at click time because rows inserted or removed above can
            // move this chapter after it was bound.
            itemView.setOnClickListener { toggle(holder.adapterPosition) }
        } else if (item is ContentInfo) {
            itemView.findViewById<TextView>(R.id.tv_contentTitle).text = item.intro.title
            val course = item.course
            // Video takes precedence over audio: with both URLs set the row shows 视频, and with
            // neither it shows 图文.
            itemView.findViewById<TextView>(R.id.tv_contentType).text = when {
                !course?.videoUrl.isNullOrEmpty() -> "视频"
                !course?.audioUrl.isNullOrEmpty() -> "音频"
                else -> "图文"
            }
            itemView.setOnClickListener {
                ResourceDetailActivity.startWithIds(it.context, item.id,
                        ResourceDetailActivity.SupportResourceTypeEnum.CONTENT, item.intro.title, outlineId, title)
            }
        }
    }

    /** Shows or hides the contents below the chapter at [position]. */
    private fun toggle(position: Int) {
        // A position that is out of range or not a chapter, such as the -1 of a detached holder,
        // ends the toggle here.
        val group = data.getOrNull(position) as? OutlineGroup ?: return
        // Null contents count as empty, so toggling such a chapter only flips its label.
        val contents = group.chapter.contents ?: emptyList()
        group.isExpanded = !group.isExpanded
        if (group.isExpanded) {
            data.addAll(position + 1, contents)
            notifyItemRangeInserted(position + 1, contents.size)
        } else {
            // Removing at position + 1 repeatedly shifts the next row into place; for a chapter at
            // 2 with 3 contents, index 3 is removed three times. This depends on the contents list
            // having the same size as when it was inserted.
            repeat(contents.size) { data.removeAt(position + 1) }
            notifyItemRangeRemoved(position + 1, contents.size)
        }
        // Rebinds the chapter row so its label switches between 收起 and 展开.
        notifyItemChanged(position)
    }
}
