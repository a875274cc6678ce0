/*
 * Loads one remote image into the layout's image view with Glide, five seconds after the activity
 * is created, scheduled through the base class's handler.
 */
package com.zy.gamapp.family

import android.os.Bundle

import com.bumptech.glide.Glide
import com.zy.gamapp.base.BaseMvvmActivity
import com.zy.gamapp.databinding.ActivityMvvmTestBinding
import com.zy.gamapp.pvp.ChatViewModel

class TestGlideActivity : BaseMvvmActivity<ActivityMvvmTestBinding, ChatViewModel>() {
    override val viewModel: ChatViewModel get() {
        TODO("Not yet implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val imageView = binding.imageView
        // Load the test image after a 5 second delay
        handler.postDelayed(Runnable {
            // Glide.with on the view's context ties the request to that context's lifecycle.
            Glide.with(imageView.context)
                .load("http://cdn.example/moment/cover-image/1971486084584046611.jpg%231920_1080")
                .into(binding.imageView)
        }, 5000)
    }
}
