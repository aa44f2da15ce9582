package kr.zalterel.cc.gospel.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import kr.zalterel.cc.gospel.adapter.TeamAdapter
import kr.zalterel.cc.gospel.databinding.FragmentTeamBinding
import kr.zalterel.cc.gospel.db.GospelDB

class TeamFragment : Fragment() {

    companion object {

        /**
         * The counter argument is not stored; every instance starts with no arguments.
         */
        fun newInstance(counter: Int?): TeamFragment {
            return TeamFragment()
        }
    }

    private lateinit var mActivity: Activity
    private lateinit var mGospelDB: GospelDB

    /**** with view ****/
    private var _binding: FragmentTeamBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /***** with adapter *****/
    private var mTeamAdapter: TeamAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            mActivity = it
            // Both late-init fields are set only when an activity is attached; onViewCreated reads
            // them without a check.
            mGospelDB = GospelDB.getInstance(mActivity)!!
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**** with view ****/
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = FragmentTeamBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding and adapter lets the view hierarchy be released while the fragment
        // instance stays alive; a new view gets a new adapter.
        _binding = null
        mTeamAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val list = mGospelDB.gospelDao().loadAllTeam()
        // Each view's first pass creates the adapter and wires the list, and later passes only
        // refresh its data.
        if(mTeamAdapter == null) {
            mTeamAdapter = TeamAdapter(
                mActivity,
                list
            )
            binding.teamListview?.setHasFixedSize(true)
            binding.teamListview?.setLayoutManager(LinearLayoutManager(mActivity))
            binding.teamListview?.setAdapter(mTeamAdapter)
        } else {
            mTeamAdapter?.refreshData(list)
        }
    }
}
