/*
 * Shows thumbnail items in a RecyclerView, one SurfaceView per item. Binding a holder attaches a
 * surface callback. Once that surface reports its size, the callback passes the item state and its
 * Surface to the constructor callback. Items without a video path are skipped. Each holder keeps
 * only its latest callback, so rebinding replaces the earlier one.
 */
package kr.vellebex.vueroid.util

import android.util.Log
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import kr.vellebex.vueroid.ui.blackBoxVideoEdit.ThumbnailState

class ThumbnailAdapter(
    private val callback: (ThumbnailState, Surface) -> Unit
) : ListAdapter<ThumbnailState, ThumbnailAdapter.ThumbnailViewHolder>(ThumbnailComparator) {

    inner class ThumbnailViewHolder(private val surfaceView: SurfaceView) :
        RecyclerView.ViewHolder(surfaceView) {
        private var surfaceCallback: SurfaceHolder.Callback? = null

        fun bind(state: ThumbnailState) {
            // Removing the old callback stops a recycled holder from reporting surfaces for the
            // item it showed before.
            surfaceCallback?.let { surfaceView.holder.removeCallback(it) }
            surfaceCallback = object : SurfaceHolder.Callback {
                override fun surfaceCreated(holder: SurfaceHolder) {
                }

                override fun surfaceChanged(
                    holder: SurfaceHolder,
                    format: Int,
                    width: Int,
                    height: Int
                ) {
                    if (state.videoPath == null) return

                    callback(state, holder.surface)
                }

                override fun surfaceDestroyed(holder: SurfaceHolder) {
                }
            }.also { surfaceView.holder.addCallback(it) }
        }
    }

    override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
        // 데이터를 뷰에 바인딩
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder {
        // 새로운 뷰홀더 생성
        val surfaceView = SurfaceView(parent.context)
        // Splits the parent width evenly, so a 1080-pixel parent with 6 items gives 180-pixel
        // items, fixed when the holder is created.
        val layoutParams = LinearLayout.LayoutParams(parent.width / itemCount, MATCH_PARENT)
        surfaceView.layoutParams = layoutParams

        return ThumbnailViewHolder(surfaceView)
    }

    override fun getItemCount(): Int {
        Log.d("devlog", "getItemCount: ${super.getItemCount()} ")
        return super.getItemCount()
    }

    companion object ThumbnailComparator : DiffUtil.ItemCallback<ThumbnailState>() {
        /**
         * Both checks return false, so every submitted list counts as all new items and each one
         * is rebound.
         */
        override fun areItemsTheSame(oldItem: ThumbnailState, newItem: ThumbnailState) = false

        override fun areContentsTheSame(oldItem: ThumbnailState, newItem: ThumbnailState) = false
    }
}
