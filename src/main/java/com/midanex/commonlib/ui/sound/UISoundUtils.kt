/*
 * Plays short sounds through two MediaPlayer slots used in turn, so a new sound can start while
 * the previous one is still playing. Each call releases whatever player last used its slot before
 * it creates a new one, and onDestroy releases both slots, so call it once the sounds are no
 * longer needed.
 */
package com.midanex.commonlib.ui.sound

import android.content.Context
import android.media.MediaPlayer

class UISoundUtils : IUISoundUtils {

    /**
     * Index of the slot the next startSound call uses; always 0 or 1, because it is advanced
     * modulo the array size.
     */
    var mNextPlayer: Int = 0
    val mPlayers: Array<MediaPlayer?> = arrayOfNulls(2)

    override fun onDestroy() {
        val lim = mPlayers.size
        for (i in 0 until lim) {
            val player = mPlayers[i]
            if(player != null){
                try {
                    player?.release()
                    mPlayers[i] = null
                }catch (e : Exception){
                }
            }
        }
    }

    override fun startSound(ctx: Context,id : Int) {
        try {
            var mPlayer = mPlayers[mNextPlayer]
            if (mPlayer != null) {
                mPlayer.release();
                mPlayers[mNextPlayer] = null;
            }

            // MediaPlayer.create returns null when the resource cannot be prepared; the slot then
            // stays null and start is skipped.
            mPlayers[mNextPlayer] = MediaPlayer.create(ctx, id)
            mPlayers[mNextPlayer]?.start()
        }
        catch (e : Exception){

        }
        finally {
            // Alternate between the players on every call
            mNextPlayer++
            mNextPlayer %= mPlayers.size
        }
    }
}
