/*
 * A bottom sheet that loads one user's affinity relations and shows them read-only in a
 * three-column grid. onViewCreated builds an AffinityCardAdapter for that user with isMine false
 * and an empty click handler, observes allRelationsResponseLiveData3, and then calls getMyAffinity
 * with the user id from the arguments.
 */
package com.zy.gamapp.family.affinity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zy.gamapp.R

/**
 * Another user's affinity relations, read only: the same cards as one's own affinity page, without
 * the invite entries.
 */
class AffinityOthersRelationDialogFragment : BottomSheetDialogFragment() {

    private val viewModel: AffinityViewModel by lazy {
        ViewModelProvider(this)[AffinityViewModel::class.java]
    }

    private val userId: String
        get() = arguments?.getString(KEY_USER_ID) ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_affinity_others_relation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With isMine false, seats open nothing and a relation tap reaches this empty lambda, so
        // no card opens anything.
        val adapter = AffinityCardAdapter(childFragmentManager, false, userId) { }
        val recyclerView = view.findViewById<RecyclerView>(R.id.rvRelation)
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.adapter = adapter
        viewModel.allRelationsResponseLiveData3.observe(viewLifecycleOwner) {
            // A null record list shows an empty grid instead of keeping the old cards.
            adapter.setList(it.getRecordList() ?: emptyList())
        }
        viewModel.getMyAffinity(userId)
    }

    companion object {
        private const val KEY_USER_ID = "toUserId"

        /**
         * A null id is stored as is, and the userId getter turns it into "".
         */
        fun newInstance(toUserId: String?): AffinityOthersRelationDialogFragment {
            val fragment = AffinityOthersRelationDialogFragment()
            fragment.arguments = Bundle().apply { putString(KEY_USER_ID, toUserId) }
            return fragment
        }
    }
}
