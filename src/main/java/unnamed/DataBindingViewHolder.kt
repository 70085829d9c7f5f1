package unnamed

import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView

/**
 * A list row whose views come from a data binding: the holder keeps the binding its adapter binds.
 */
class DataBindingViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
