package app.ui.base

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BindingListAdapter<T : ViewBinding, V> :
    RecyclerView.Adapter<BindingListAdapter.BindingViewHolder<T>>() {

    var listener: ItemClickListener<V>? = null
    var context: Context? = null

    // Replacing the list refreshes the whole adapter
    var data: ArrayList<V> = arrayListOf<V>()
        set(value) {
            // The adapter keeps this same list, so later in-place edits need their own notify
            // call.
            field = value
            notifyDataSetChanged()
        }

    class BindingViewHolder<T : ViewBinding>(var binding: T) :
        RecyclerView.ViewHolder(binding.root)

    interface ItemClickListener<T> {
        fun onItemClick(item: T)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<T>, position: Int) {
        if (data.size == 0)
            return
        val item = data[position]
        bindItem(item, position, holder.binding)
        // The click reads the holder's current position, so a row that shifted without a rebind
        // still reports its own item, and a click on a row already removed is ignored.
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClicked(pos)
        }
    }

    private fun onItemClicked(pos: Int) {
        // With no listener set, clicks are ignored.
        listener?.apply {
            this.onItemClick(data[pos])
        }
    }

    abstract fun bindItem(item: V, pos: Int, binding: T)

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BindingViewHolder<T> {
        val binding = createBinding(parent)
        return BindingViewHolder(binding)
    }

    abstract fun createBinding(parent: ViewGroup): T

    override fun getItemCount() = data.size
}
