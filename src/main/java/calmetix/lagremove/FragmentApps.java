/*
 * Lists installed apps with lock buttons and stores the locked set as keys of the "APPLOCK_APPS"
 * preferences. initView wires up the adapter, then load fills a synchronized list on a worker
 * thread and hands it to the adapter on the UI thread. After that the adapter and mApps share the
 * same list, which toggleAppLock changes and saves. The toolbar pops back, runs a navigation
 * action or opens an email form, and the screen asks for usage access if it is not granted.
 */
package calmetix.lagremove;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.WifiScanComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import calmetix.lagremove.databinding.FragmentAppsBinding;

import vh.AppInfo;
import vh.AppItem;
import vh.AppUtils;
import vh.UsageAccess;

public class FragmentApps extends BaseFragment<FragmentAppsBinding> {

    private AppsCheckboxListAdapter mAdapter;
    /**
     * Replaced by each load(); once populated, the adapter holds this same list, so lock flags
     * changed through the adapter are seen when toggleAppLock saves from mApps.
     */
    private List<AppItem> mApps;

    /**
     * Returns early if either the application context or the activity already has usage access.
     * Otherwise it opens the usage access settings, trying the package-specific form first and
     * then the generic one, and does nothing if neither resolves.
     */
    private void checkPermissions() {
        if (UsageAccess.isGranted(App.instance)) return;
        FragmentActivity activity = getActivity();
        if(UsageAccess.isGranted(activity)) return;
        PackageManager packageManager = activity.getPackageManager();
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        if (intent.resolveActivity(packageManager) == null) {
            intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            if (intent.resolveActivity(packageManager) == null) {
                return;
            }
        }
        // Keeps the settings screen out of the back stack and out of recent tasks once the user
        // leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivityForResult(intent, 222);
    }

    /**
     * Flips the lock on the clicked item and its button label, then rewrites the whole preferences
     * file: it clears it and writes one key per locked package, with value 0. Only the presence of
     * a key matters to populateApps; with A and B locked, unlocking B leaves just A.
     */
    private void toggleAppLock(View view, int position) {
        AppItem item = mAdapter.getItem(position);

        if (item.locked) {
            item.locked = false;
            ((TextView)view.findViewById(R.id.tvBtnText)).setText(R.string.lock_button);
        } else {
            item.locked = true;
            ((TextView)view.findViewById(R.id.tvBtnText)).setText(R.string.unlock_button);
        }
        mAdapter.notifyDataSetChanged();

        SharedPreferences prefs = App.instance.getSharedPreferences("APPLOCK_APPS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        for (AppItem app : mApps) {
            if (!app.locked) continue;
            editor.putLong(app.info.packageName, 0);
        }
        editor.apply();
    }

    /**
     * Lets code holding a FragmentApps reach its lock toggle.
     */
    public static void toggleLock(FragmentApps fragment, View view, int position) {
        fragment.toggleAppLock(view, position);
    }

    /**
     * Sends the text typed into the dialog's mail_body field as an email through a chooser. If no
     * app handles message/rfc822, a short toast says so; in both cases the dialog stays open.
     */
    private void sendEmail(Dialog dialog, View view) {
        Intent intentSend = new Intent(android.content.Intent.ACTION_SEND);
        String[] recipients = new String[]{"support@mail.example"};
        intentSend.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
        intentSend.putExtra(Intent.EXTRA_SUBJECT, "Crosshair App: New game");
        intentSend.putExtra(Intent.EXTRA_TEXT, ((EditText)dialog.findViewById(R.id.mail_body)).getText().toString());
        intentSend.setType("message/rfc822");
        try {
            startActivity(Intent.createChooser(intentSend, "Send email using..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(),
                    "No email clients installed.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true for the two handled items and false for any other, so the toolbar treats
     * unknown items as unhandled.
     */
    private boolean handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_lock_force_stop: {
                findNavController().navigate(R.id.action_apps_to_main);
                return true;
            }

            case R.id.send_mail: {
                Dialog dialog = new Dialog(getContext());
                dialog.setContentView(R.layout.dialog_email);
                View cancel = dialog.findViewById(R.id.mail_cancel);
                cancel.setOnClickListener(v -> dismissDialog(dialog, v));
                View send = dialog.findViewById(R.id.mail_send);
                send.setOnClickListener(v -> sendEmail(dialog, v));
                // Clears the default window background so only the dialog_email layout is drawn.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
            break;
            default: return false;
        }
        return true;
    }

    /**
     * Runs on the worker thread that load starts. It reads the locked package names, fetches the
     * apps and sorts them with WifiScanComparator(1), then builds one AppItem per app, marked
     * locked when its package is a key in APPLOCK_APPS.
     */
    private void populateApps() {
        Context context = getContext();
        SharedPreferences lockedAppsPrefs = context.getSharedPreferences("APPLOCK_APPS", Context.MODE_PRIVATE);
        Map<String, ?> lockedApps = lockedAppsPrefs.getAll();
        ArrayList<AppInfo> applications = AppUtils.getApps(context);
        Collections.sort(applications, new WifiScanComparator(1));

        for (AppInfo app : applications) {
            // AppUtils.packageManager is a shared static field, set here only if it is still null.
            if (AppUtils.packageManager == null) {
                AppUtils.packageManager = context.getPackageManager();
            }
            // An icon lookup that fails with NameNotFoundException leaves the icon null instead of
            // dropping the row.
            Drawable icon = null;
            try {
                icon = AppUtils.packageManager.getApplicationIcon(app.packageName);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            AppItem item = new AppItem(app, icon);
            if (lockedApps != null && lockedApps.containsKey(app.packageName)) {
                item.locked = true;
            }
            mApps.add(item);
        }

        // If the fragment has detached in the meantime, the list is built but never handed to the
        // adapter.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> mAdapter.setData(mApps));
        }
    }

    private void load() {
        // Synchronized because populateApps adds to it off the UI thread; a fresh list on each
        // call keeps new items from being appended to earlier results.
        mApps = Collections.synchronizedList(new ArrayList<AppItem>());
        new Thread(this::populateApps).start();
    }

    @Override
    public void initView() {
        // The adapter and its click listener are set up before load starts, so setData from the
        // worker always finds mAdapter assigned.
        binding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new AppsCheckboxListAdapter();
        mAdapter.setClickListener(this::toggleAppLock);
        binding.recycler.setAdapter(mAdapter);


        binding.materialToolbar.setNavigationOnClickListener(v -> navigateBack());
        binding.materialToolbar.setOnMenuItemClickListener(this::handleMenuItem);

        load();
        // The permission check runs after loading has started, so the list fills even while the
        // settings screen is open.
        checkPermissions();

    }

    @Override
    public FragmentAppsBinding bind(LayoutInflater inflater) {
        return FragmentAppsBinding.inflate(inflater);
    }

    private void navigateBack() {
        findNavController().popBackStack();
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public class AppsCheckboxListAdapter extends RecyclerView.Adapter<AppsCheckboxListAdapter.ViewHolder> {
        private AppItemClickListener mClickListener;
        /**
         * Starts empty, so no rows show until setData supplies the loaded apps.
         */
        private List<AppItem> mData = new ArrayList<>();

        /**
         * Keeps the passed list itself, not a copy, and redraws every row.
         */
        public void setData(List<AppItem> data) {
            mData = data;
            notifyDataSetChanged();
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            AppItem app = mData.get(position);
            holder.ivIcon.setImageDrawable(app.icon);
            holder.tvName.setText(app.info.name);

            // A locked app's button offers unlocking and an unlocked one offers locking, matching
            // the labels toggleAppLock sets.
            if (app.locked) {
                holder.tvBtnText.setText(R.string.unlock_button);
            } else {
                holder.tvBtnText.setText(R.string.lock_button);
            }
        }


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_lock_apps, parent, false);
            return new ViewHolder(view);
        }

        public AppItem getItem(int position) {
            return mData.get(position);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView tvName;
            public ImageView ivIcon;
            public TextView tvBtnText;

            public ViewHolder(View itemView) {
                super(itemView);
                ivIcon = itemView.findViewById(androidx.media.R.id.icon);
                tvName = itemView.findViewById(R.id.tvName);
                tvBtnText = itemView.findViewById(R.id.tvBtnText);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                if (mClickListener != null){
                    // Passes the whole row view, in which toggleAppLock looks up tvBtnText,
                    // together with the holder's current adapter position.
                    int pos = this.getAdapterPosition();
                    mClickListener.onItemClick(view, pos);
                }
            }
        }

        public void setClickListener(AppItemClickListener itemClickListener) {
            this.mClickListener = itemClickListener;
        }
    }

    /**
     * Implemented here by toggleAppLock, through a method reference in initView.
     */
    public interface AppItemClickListener {
        void onItemClick(View view, int position);
    }

}
