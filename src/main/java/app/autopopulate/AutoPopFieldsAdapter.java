/*
 * Binds a sparse list of auto-populate fields to a RecyclerView, one row per entry. Each row shows
 * the alias, the second part of its StringPair. A tap on the row or on its button goes to one
 * ItemClickListener together with the adapter position. The listener maps that position back to an
 * entry with valueAt.
 */
package app.autopopulate;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.StringPair;

import gov.s1.s1mobile.R;

public class AutoPopFieldsAdapter extends RecyclerView.Adapter{

    public LayoutInflater inflater;
    /**
     * Set by the owner after construction. While it is null, taps on rows are ignored.
     */
    public ItemClickListener itemClickListener;
    /**
     * Keyed by XML child-node index, so keys can have gaps. Rows are therefore addressed by index
     * order with valueAt and size, never by key.
     */
    public SparseArray<StringPair> fields;



    public AutoPopFieldsAdapter(Context context, SparseArray<StringPair> fields) {
        this.inflater = LayoutInflater.from(context);
        this.fields = fields;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v=inflater.inflate(R.layout.auto_populate_item, parent, false);
        FieldViewHolder vh=new FieldViewHolder(v);
        return vh;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        FieldViewHolder vh=(FieldViewHolder)holder;
        // For example, keys 1 and 3 give rows 0 and 1, and row 1 shows the alias stored at key 3.
        String alias = fields.valueAt(pos).second;
        vh.nameText.setText(alias);
    }

    @Override
    public int getItemCount() {
        return fields.size();
    }


    public class FieldViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView nameText;
        public Button activateButton;

        public FieldViewHolder(View itemVIew){
            super(itemVIew);
            nameText=(TextView)itemVIew.findViewById(R.id.autoPopName);
            activateButton = (Button) itemVIew.findViewById(R.id.btnAutoPopMngt);

            // The button and the whole row share one handler, so both give the same result.
            activateButton.setOnClickListener(this);
            itemVIew.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(itemClickListener != null){
                // The value of getAdapterPosition() is passed on as the position and used with valueAt by the
                // listener.
                itemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public interface ItemClickListener{
        public void onItemClick(View view, int position);
    }


}
