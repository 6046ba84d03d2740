/*
 * Hosts two child fragments behind a radio-button tab bar and swaps them in one shared container,
 * showing linkman_list first. onCreateView installs that default child before it registers the
 * listener. After that, each tab change replaces the container's content with the fragment that
 * matches the checked button.
 */
package com.zalsatra.feifan.page;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welnolia.home.cn.R;

@SuppressLint("NewApi")
public class Word_home_page extends Fragment implements RadioGroup.OnCheckedChangeListener{
	RadioGroup rg_tab;
	RadioButton linkman;
	RadioButton addresslist;
	/**
	 * Both children are created once per instance of this fragment and reused on every tab switch,
	 * not recreated.
	 */
	Linkman_list linkman_list = new Linkman_list();
	com.zalsatra.feifan.fragment.ContactlistFragment addresslist_list = new com.zalsatra.feifan.fragment.ContactlistFragment();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message, container, false);
		rg_tab = (RadioGroup) view.findViewById(R.id.radio);
	    linkman = (RadioButton) view.findViewById(R.id.linkman);
	    addresslist = (RadioButton) view.findViewById(R.id.addresslist);
	    // Runs on every view creation, so a rebuilt view always starts by showing linkman_list.
	    setDefaultFragment();
	    rg_tab.setOnCheckedChangeListener(this);
		return view;
	}
	/**
     * 设置默认的Fragment
     */
    private void setDefaultFragment()
    {
        // The child manager keeps the tabs inside this fragment, so they are bound to its
        // lifecycle.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.linkman_content,linkman_list);
        transaction.commit();
        System.out.println("==111444===");
    }
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		 // Only events from the tab group are acted on; a checked id that matches neither button
		 // leaves the container unchanged.
		 switch(group.getId()){
		       case  R.id.radio:
		    	   switch(checkedId)
		    	   {
		    	   case  R.id.linkman:
		    		   getChildFragmentManager().beginTransaction().replace(R.id.linkman_content, linkman_list)
		    		   .commit();
		    		   System.out.println("==111+++444===");
		    		 break;
		    	   case R.id.addresslist:
		    		   getChildFragmentManager().beginTransaction().replace(R.id.linkman_content, addresslist_list)
		    		   .commit();
		    		   System.out.println("==111----444===");
		    		 break;
		    	   }
		       default:
		    	   break;
		    }
		 }
	}
