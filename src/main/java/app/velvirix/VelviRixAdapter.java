package app.velvirix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sampling.points.PlotPoint;

import gov.s1.s1mobile.R;

/**
 * Lists the sampled plants of a cole browse study, straight from the static PlotPoint.points:
 * number, form class and age class. A tap reports the plant's position.
 */
public class VelviRixAdapter extends RecyclerView.Adapter<VelviRixAdapter.PlantViewHolder> {
    public final OnItemClickListener listener;

    public VelviRixAdapter(VelviRixFragment fragment) {
        this.listener = fragment;
    }

    @Override
    public PlantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlantViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.velvirix_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PlantViewHolder holder, int position) {
        PlotPoint point = PlotPoint.points.get(position);
        holder.plantNumberText.setText("Point No. " + (position + 1));
        // Classes are held as positions in their domain lists, whose entry 0 is blank. In spite of
        // its name, ageClassLabels lists the eight form classes ("All - Little" ... "Dead").
        holder.formClassText.setText(PlotPoint.ageClassLabels.get(point.formClass));
        holder.ageClassText.setText(point.ageClass == null ? "" : PlotPoint.ageClassDomain.get(point.ageClass).name);
    }

    @Override
    public int getItemCount() {
        return PlotPoint.points.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class PlantViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView plantNumberText;
        public final TextView formClassText;
        public final TextView ageClassText;

        public PlantViewHolder(View view) {
            super(view);
            plantNumberText = view.findViewById(R.id.plant_number);
            formClassText = view.findViewById(R.id.form_class_TextView);
            ageClassText = view.findViewById(R.id.age_class_TextView);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(getAdapterPosition());
        }
    }
}
