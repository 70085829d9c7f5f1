/*
 * Shows a teacher's name, introduction and circular avatar. newInstance packs the teacher and the
 * primary-fragment flag into the arguments, and getFragmentView reads them back before inflating
 * the layout. initViews reads the teacher field, so it depends on that step having run first. With
 * a null teacher, the name is empty, the introduction shows default text and the avatar is left to
 * its placeholder.
 */
package com.bribemex.wcsc.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bribemex.wcsc.R
import com.bribemex.wcsc.base.bean.TeacherInfo
import com.bribemex.wcsc.ui.base.WcscBaseFragment
import com.bumptech.glide.Glide
import jp.wasabeef.glide.transformations.CropCircleTransformation
import kotlinx.android.synthetic.main.fragment_teacher.*
import unnamed.ImageLoader

/**
 * 资源详情的“讲师”页：讲师头像、名字和介绍
 */
class TeacherFragment : WcscBaseFragment() {

    companion object {

        private const val INTENT_KEY_TEACHER = "intent_key_teacher"
        private const val INTENT_KEY_IS_PRIMARY_FRAGMENT = "intent_key_is_primary_fragment"

        fun newInstance(teacher: TeacherInfo?, isPrimaryFragment: Boolean): TeacherFragment {
            return TeacherFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(INTENT_KEY_TEACHER, teacher)
                    putBoolean(INTENT_KEY_IS_PRIMARY_FRAGMENT, isPrimaryFragment)
                }
            }
        }
    }

    private var teacher: TeacherInfo? = null
    private var isPrimary = false

    override fun isPrimaryFragment(): Boolean = isPrimary

    override fun getFragmentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        teacher = arguments?.getParcelable(INTENT_KEY_TEACHER)
        // With no arguments, the flag stays false.
        isPrimary = arguments?.getBoolean(INTENT_KEY_IS_PRIMARY_FRAGMENT) ?: false
        return inflater.inflate(R.layout.fragment_teacher, container, false)
    }

    override fun initViews() {
        // The field is copied once into a local value, and every view below reads that copy.
        val teacher = teacher
        tv_teacherName.text = teacher?.teacherName ?: ""
        // A null or empty introduction shows 暂无讲师介绍.
        tv_selfIntro.text = if (teacher?.selfIntro.isNullOrEmpty()) "暂无讲师介绍" else teacher?.selfIntro
        // The callback loads the URL it receives into the avatar view with Glide, cropped to a
        // circle, and uses ic_def_teacher_avatar both while loading and on error.
        ImageLoader.loadImage(teacher?.coverUrl) { fullUrl ->
            Glide.with(this)
                    .load(fullUrl)
                    .placeholder(R.drawable.ic_def_teacher_avatar)
                    .error(R.drawable.ic_def_teacher_avatar)
                    .bitmapTransform(CropCircleTransformation(context))
                    .into(iv_teacherAvatar)
        }
    }
}
