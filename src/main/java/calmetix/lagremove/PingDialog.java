/*
 * Shows the server list in a dialog, one row per entry of ServerInfo.SERVERS, with each row's
 * latency kept current by observing that server's ping LiveData. Rows are recycled, so binding
 * first detaches the observer left from the row's previous server and then subscribes to the new
 * one under the fragment's view lifecycle. Taps go through the listener set on the adapter, which
 * must be a ServerClickListener carrying the pinger fragment and dialog. They are passed on to
 * FragmentPinger.onServerClick with the tapped position.
 */
package calmetix.lagremove;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import server.ServerInfo;

public final class PingDialog extends Dialog {

    /**
     * A ping of 0 means no result; it is shown as an infinite value in red.
     */
    public static final int NO_PING = 0;

    public static class ListAdapter
            extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        private LayoutInflater mInflater;
        private ItemClickListener mClickListener;
        /**
         * Its view lifecycle bounds every ping subscription the rows make.
         */
        private Fragment mFragment;

        // the fragment is passed into the constructor
        public ListAdapter(Fragment fragment) {
            this.mFragment = fragment;
            this.mInflater = fragment.getLayoutInflater();
        }

        // inflates the row layout from xml when needed
        @Override
        @NonNull
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_pinger, parent, false);
            return new ViewHolder(view);
        }

        // binds the data to the view in each row
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Rows map one-to-one onto SERVERS by index, so the list must not change while the
            // dialog is shown unless the adapter is told.
            ServerInfo server = ServerInfo.SERVERS.get(position);
            holder.tvName.setText(server.name);

            // subscribe to ping updates, dropping those of the server a recycled row showed before
            if (holder.server != null) holder.server.ping.removeObserver(holder.observer);
            holder.server = server;
            // Colour bands: 0 (no result) red, up to 100 ms green, up to 150 ms amber, anything
            // higher red; for example 120 shows "120 ms" in amber.
            holder.observer = p -> {
                if (p == NO_PING) holder.tvPing.setText("\u221e ms");
                else holder.tvPing.setText(p + " ms");
                holder.tvPing.setTextColor(
                        p == NO_PING ? Color.parseColor("#FF4040") :
                                p <= 100 ? Color.parseColor("#18CE77") :
                                        p <= 150 ? Color.parseColor("#FFB800") :
                                                Color.parseColor("#FF4040")
                        );
            };
            // getViewLifecycleOwner throws if the fragment has no view, so rows can bind only
            // while that view exists. LiveData then delivers the current ping at once and drops
            // the observer when the view is destroyed.
            server.ping.observe(this.mFragment.getViewLifecycleOwner(), holder.observer);

        }

        // total number of rows
        @Override
        public int getItemCount() {
            // Counts the same list that onBindViewHolder and getItem index.
            return ServerInfo.SERVERS.size();
        }

        // stores and recycles views as they are scrolled off screen
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView tvName;
            public TextView tvPing;
            public ServerInfo server;
            /**
             * Kept so the next bind can unsubscribe it from the old server.
             */
            public Observer<Integer> observer;

            public ViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(androidx.media.R.id.title);
                tvPing = itemView.findViewById(R.id.ping);
                // The holder handles clicks on the whole row.
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Without a listener, taps are ignored.
                if (mClickListener != null) {
                    // This can be RecyclerView.NO_POSITION (-1) while the row is being removed or
                    // a layout is pending; the value is passed on unchanged.
                    int adapterPosition = getAdapterPosition();
                    // the listener carries the pinger fragment and its dialog
                    ServerClickListener callback = (ServerClickListener) mClickListener;
                    FragmentPinger.onServerClick(
                            callback.fragment,
                            callback.dialog,
                            view,
                            adapterPosition);
                }
            }

        }

        // convenience method for getting data at click position
        public ServerInfo getItem(int position) {
            return ServerInfo.SERVERS.get(position);
        }

        // allows clicks events to be caught
        public void setClickListener(ItemClickListener itemClickListener) {
            this.mClickListener = itemClickListener;
        }

        /**
         * Declares no methods; it serves only as the stored type, while the click path expects a
         * ServerClickListener instance.
         */
        public interface ItemClickListener {

        }
    }

    public RecyclerView recyclerView;
    public ListAdapter adapter;

    public PingDialog(Fragment fragment) {
        super(fragment.getContext());
        // A transparent window background leaves only the layout's own drawing visible around the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_pinger);
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
        adapter = new ListAdapter(fragment);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.dismiss).setOnClickListener(v -> dismiss());
    }
}
