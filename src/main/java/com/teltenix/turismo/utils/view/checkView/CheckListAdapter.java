/*
 * Backs a list of checkable rows, each with a Data item's name, an optional icon and a checkbox.
 * Selection is kept as a list of item ids. setData and getView copy it into each item's selected
 * flag, and checkbox clicks write the flags back and rebuild the id list. Preselected ids
 * therefore belong in setSelectedIds before setData.
 */
package com.teltenix.turismo.utils.view.checkView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.teltenix.turismo.R;
import com.teltenix.turismo.utils.ResourcesHelper;

import java.util.ArrayList;

public class CheckListAdapter extends BaseAdapter implements View.OnClickListener {
	
	private Context context;
	private LayoutInflater inflator;
	private ArrayList<Data> dataList;
	private ArrayList<Integer> selectedIds;
	
	public CheckListAdapter(Context context, LayoutInflater inflator){
		this.context = context;
		this.inflator = inflator;
		this.dataList = new ArrayList<Data>();
		this.selectedIds = new ArrayList<Integer>();
	}
	
	public void setSelectedIds(ArrayList<Integer> selectedIds){
		this.selectedIds = selectedIds;
	}
	
	public void setData(ArrayList<Data> data){
		this.dataList = data;
		for(Data ladata: dataList){
			if(selectedIds.contains(ladata.getId())){
				ladata.setSelected(true);
			}
			else{
				ladata.setSelected(false);
			}
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if(view == null){
			view = inflator.inflate(R.layout.check_list_item, null);
			// The click listener is attached once per inflated row and reused when the row is
			// recycled. The checkbox tag carries the row's current item.
			view.findViewById(R.id.checkBox1).setOnClickListener(this);
		}
		Data data = (Data) this.getItem(position);
		// Each draw resets the flag from selectedIds, so the id list decides what a redrawn row
		// shows.
		data.setSelected(selectedIds.contains(data.getId()));
		CheckBox cb = (CheckBox) view.findViewById(R.id.checkBox1);
		cb.setChecked(data.isSelected());
		cb.setTag(data);
		TextView tv = (TextView) view.findViewById(R.id.textView1);
		
		// An empty image name means no icon, so a recycled row drops its previous one; a null
		// name fails here.
		if(!data.getImage().equals("")){
			// The icon resource name is built from the image name, for example "beach" becomes
			// "ic_beach_map".
			tv.setCompoundDrawablesWithIntrinsicBounds(ResourcesHelper.getDrawable(context, "ic_" + data.getImage() +"_map"), null,null,null);
			tv.setCompoundDrawablePadding(5);
		}else{
			tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
		
		tv.setText(data.getName());
		return view;
	}

	@Override
	public void onClick(View view) {
		Data data = (Data) view.getTag();
		boolean selected = ((CheckBox) view).isChecked();
		data.setSelected(selected);
		updateSelectedIds();
	}
	
	private void updateSelectedIds(){
		// Rebuilds selectedIds only from items in the current data whose flag is set. Ids of items
		// outside dataList are dropped.
		ArrayList<Data> selected = getSelectedItems();
		selectedIds = new ArrayList<Integer>();
		for(Data data: selected){
			if(data.isSelected()){
				selectedIds.add(data.getId());
			}
		}
	}
	
	public ArrayList<Data> getSelectedItems(){
		ArrayList<Data> result = new ArrayList<Data>();
		for(Data ladata: dataList){
			if(ladata.isSelected()){
				result.add(ladata);
			}
		}
		return result;
	}
}
