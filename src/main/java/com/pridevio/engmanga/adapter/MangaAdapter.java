/*
 * Binds manga entries to list rows showing name, remark and a thumbnail through ImageLoader, and
 * filters them by a case-insensitive substring. The constructor keeps the caller's list as data
 * and copies it into dataOriginal. performFiltering builds the result from dataOriginal, and
 * publishResults replaces data with it and notifies the list. getCount, getItem and getView all
 * read data, so they reflect whatever the last filter published.
 */
package com.pridevio.engmanga.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridevio.engmanga.R;
import com.pridevio.engmanga.dataloader.ImageLoader;
import com.pridevio.engmanga.entities.Manga;

import java.util.ArrayList;

/**
 * List adapter for manga rows. Its filter narrows data, but always searches the copy in
 * dataOriginal.
 */
public class MangaAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<Manga> data;    
	private ArrayList<Manga> dataOriginal;
	private MangaFilter filter;  
    private LayoutInflater inflater=null;
    public ImageLoader imageLoader;

    public MangaAdapter(Activity a, ArrayList<Manga> d) {
        activity = a;
        data=d;
        //Added for search
        this.dataOriginal = new ArrayList<Manga>();
        // Copied once here, so later changes to the caller's list reach data, until a filter
        // replaces it, but never reach the search source.
        this.dataOriginal.addAll(d);
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity.getApplicationContext());
       
    }

    public int getCount() {
        return data.size();
    }

    public Manga getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever a filter narrows or restores data.
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // A recycled row is rebound as is; a fresh one is inflated from list_row without a parent.
        if(convertView==null)
            vi = inflater.inflate(R.layout.list_row, null);

        TextView sname = (TextView)vi.findViewById(R.id.m_name); // manga name
        TextView sauthor = (TextView)vi.findViewById(R.id.m_author); // remark
        ImageView thumb_image=(ImageView)vi.findViewById(R.id.m_image); // thumb image
        
        Manga mg = data.get(position);
        // Setting all values in listview
        sname.setText(mg.getName());
        sauthor.setText(mg.getRemark());
       
        // trim strips surrounding whitespace from the stored path before it becomes the image key;
        // a null path would throw here.
        imageLoader.DisplayImage(mg.getImg().trim(), thumb_image);
        return vi;
    }
    
	public Filter getFilter() {
		// Created lazily and then reused, so every caller shares one filter.
		if (filter == null)
			filter = new MangaFilter();

		return filter;
	}
    
	class MangaFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// Lowercases the constraint so matching ignores case: "NAR" becomes "nar" and matches
			// any entry whose lowercased toString contains "nar".
			constraint = constraint.toString().toLowerCase();
			FilterResults result = new FilterResults();
			if (constraint != null && constraint.toString().length() > 0) {
				ArrayList<Manga> filteredItems = new ArrayList<Manga>();

				for (int i = 0, l = dataOriginal.size(); i < l; i++) {
					Manga ct = dataOriginal.get(i);
					// Matches against the whole toString of the manga, not just its name.
					if (ct.toString().toLowerCase().contains(constraint))
						filteredItems.add(ct);
				}
				result.count = filteredItems.size();
				result.values = filteredItems;
			} else {
				// An empty constraint restores the full list, and result.values is dataOriginal
				// itself, not a copy.
				synchronized (this) {
					result.values = dataOriginal;
					result.count = dataOriginal.size();
				}
			}
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Runs on the UI thread. data becomes the result list itself, which is dataOriginal
			// when the constraint is empty.
			data = (ArrayList<Manga>) results.values;
			// Makes the list re-query getCount and getView against the new data.
			notifyDataSetChanged();

		}

	}
  
}
