/*
 * Shows a list of phonetic modules fetched for a query string. setQueryAndLoad stores the query
 * and calls loadPhonetics, which shows the loading state and asks ModuleKnowledgesPresenter to
 * fetch; the presenter answers through onModulesLoaded, which hides loading and hands the query
 * and modules to PhoneticTypeAdapter, or through onError, which shows the network-error state.
 * Retry from that state reaches onNetworkRetry, which reloads with the stored query. The host
 * activity must implement OnFragmentInteractionListener.
 */
package com.alsatia.phonetic.view;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.phonetic.model.response.ModuleKnowledges;
import com.alsatia.phonetic.view.base.BaseFragment2;
import com.alsatia.phonetic.view.views.EmptyLayout;

import java.util.List;

import unnamed.ModuleKnowledgesPresenter;
import unnamed.PhoneticTypeAdapter;
import unnamed.ResourceIds;

/**
 * 首页 音标类型fragment
 */
public class PhoneticTypeListFragment extends BaseFragment2 implements ModuleKnowledgesView, EmptyLayout.OnNetworkRetryListener {
    private static final String ARG_CATEGORY = "param1";
    private static final String ARG_LABEL = "param2";

    private String category;
    private String label;
    private TextView titleView;
    private RecyclerView recyclerView;
    private PhoneticTypeAdapter typeAdapter;
    private ModuleKnowledgesPresenter presenter;
    private ModuleKnowledges selectedModule;
    /**
     * Set only by setQueryAndLoad; retry and the adapter both read this field, so a direct
     * loadPhonetics call does not change what they use.
     */
    private String query;
    private RelativeLayout containerLayout;
    private OnFragmentInteractionListener listener;

    public PhoneticTypeListFragment() {
    }

    public static PhoneticTypeListFragment newInstance(String category, String label) {
        PhoneticTypeListFragment fragment = new PhoneticTypeListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY, category);
        args.putString(ARG_LABEL, label);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category = getArguments().getString(ARG_CATEGORY);
            label = getArguments().getString(ARG_LABEL);
        }
    }

    @Override
    public int getLayoutRes3() {
        return ResourceIds.layout.fragment_phonetic_type_list;
    }

    @Override
    protected void initViews(View view) {
        presenter = new ModuleKnowledgesPresenter(this);
        titleView = (TextView) view.findViewById(ResourceIds.id.phonetic_title_iframe_title_tv);
        titleView.setText(getString(ResourceIds.string.app_name));

        containerLayout = (RelativeLayout) view.findViewById(ResourceIds.id.activity_phonetic_type_list_contain_rl);
        recyclerView = (RecyclerView) view.findViewById(ResourceIds.id.activity_phonetic_type_list_recycler_view);
        typeAdapter = new PhoneticTypeAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(typeAdapter);
        // Adds the empty/error layout into the container; the next line routes its retry events to
        // onNetworkRetry.
        addEmptyLayout(containerLayout);
        setEmptyLayoutListener3(this);
    }


    public void setQueryAndLoad(String q) {
        query = q;
        loadPhonetics(query);
    }

    public void loadPhonetics(String query) {
        showLoading();
        // presenter is created in initViews; this covers a load requested before initViews has
        // run.
        if (presenter == null) {
            presenter = new ModuleKnowledgesPresenter(this);
        }
        presenter.loadModuleKnowledges(query);
    }

    @Override
    public void onNetworkRetry() {
        loadPhonetics(query);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener makes attach throw a RuntimeException naming
        // that context.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onModulesLoaded(List<ModuleKnowledges> modules) {
        hideLoading();
        // Passes the stored query field, not the argument given to loadPhonetics.
        typeAdapter.setPhoneticType(query);
        typeAdapter.setKnowledges(modules);
    }

    /**
     * The message is ignored; every error shows the same network-error state.
     */
    @Override
    public void onError(String msg) {
        showNetworkError();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
