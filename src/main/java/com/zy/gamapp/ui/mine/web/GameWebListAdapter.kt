/*
 * Shows mini-game entries as cards: each row gets a name, a description, and an icon and a
 * background loaded with corner radius 12. A tap passes that row's FamilyMiniGameConf to the
 * clickListener given to the constructor, and the list is replaced as a whole through setList.
 */
package com.zy.gamapp.ui.mine.web

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zy.gamapp.R
import com.zy.gamapp.base.setOnDebouncedClickListener
import com.zy.gamapp.model.responseBean.FamilyMiniGameConf
import com.zy.gamapp.utils.ImageLoader2

class GameWebListAdapter (     private val clickListener: (FamilyMiniGameConf) -> Unit):
    RecyclerView.Adapter<GameWebListAdapter.GameWebListViewHolder>() {

    /**
     * The adapter's own copy; setList copies into it, so later changes to the list passed in are
     * not seen until setList is called again.
     */
    private val items = mutableListOf<FamilyMiniGameConf>()

    /**
     * Looks up the four views once per inflated row so that binding does not repeat findViewById.
     */
    class GameWebListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivGameBackground: ImageView = itemView.findViewById(R.id.ivGameBackground)
        val ivGameIcon: ImageView = itemView.findViewById(R.id.ivGameIcon)
        val tvGameName: TextView = itemView.findViewById(R.id.tvGameName)
        val tvGameDescription: TextView = itemView.findViewById(R.id.tvGameDescription)
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GameWebListAdapter.GameWebListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_web_game, parent, false)
        return GameWebListViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: GameWebListAdapter.GameWebListViewHolder,
        position: Int
    ) {
        val data = items[position]
        holder.tvGameName.text = data.name
        holder.tvGameDescription.text = data.description
        ImageLoader2.loadRoundedCornersSimple(holder.itemView.context,data.iconUrl,holder.ivGameIcon,12)
        ImageLoader2.loadRoundedCornersSimple(holder.itemView.context,data.bgUrl,holder.ivGameBackground,12)

        // The listener is set on each bind, replacing the one for the row's previous item, so a
        // recycled row reports the item it now shows.
        holder.itemView.setOnDebouncedClickListener {
            clickListener(data)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setList(list: MutableList<FamilyMiniGameConf>) {
        items.clear()
        items.addAll(list)
        // Redraws every row, since the old and new lists are not compared.
        notifyDataSetChanged()
    }
}
