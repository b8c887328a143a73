/*
 * Binds Part entries to list rows showing number, title and a thumbnail. It has no filter, and
 * data is the caller's list itself, so changes to that list appear after notifyDataSetChanged. The
 * thumbnail path comes from the part's remark field and is passed to ImageLoader.
 */
package com.pridevio.engmanga.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridevio.engmanga.R;
import com.pridevio.engmanga.dataloader.ImageLoader;
import com.pridevio.engmanga.entities.Part;

import java.util.ArrayList;

public class PartAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * The constructor replaces this empty list, so it is never read.
     */
    private ArrayList<Part> data=new ArrayList<Part>();     
    private LayoutInflater inflater=null;
    public ImageLoader imageLoader;

    public PartAdapter(Activity a, ArrayList<Part> d) {
        activity = a;
        data=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity.getApplicationContext());
       
    }

    public int getCount() {
        return data.size();
    }

    public Part getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        if(convertView==null)
            vi = inflater.inflate(R.layout.list_row_part, null);

        TextView partno = (TextView)vi.findViewById(R.id.m_partno); // Part No
        TextView partname = (TextView)vi.findViewById(R.id.m_partname); // Part Name
        TextView update = (TextView)vi.findViewById(R.id.m_update); // Update text
        ImageView thumb_image=(ImageView)vi.findViewById(R.id.list_image_part); // Part Image
        
        Part pt = data.get(position);
        // Setting all values in listview
        partno.setText(pt.getNo());
        partname.setText(pt.getTitle());
        // Cleared on every bind, so a recycled row never keeps an earlier row's text.
        update.setText("");
        
       // The remark holds the image path here; trim strips whitespace, and a null remark would
       // throw.
       imageLoader.DisplayImage(pt.getRemark().trim(), thumb_image);
        return vi;
    }
}
