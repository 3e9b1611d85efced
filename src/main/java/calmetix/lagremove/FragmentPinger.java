/*
 * Runs the DNS-switching screen: a start/stop button, a server chooser and a colored ping readout.
 * Starting first shows a privacy dialog on first use, then asks for VPN consent if needed, then
 * tells the fragment's own MainViewModel to start the DNS service. A second MainViewModel, scoped
 * to the host activity, receives the same On and Off states so other screens of that activity can
 * see them. When a server is selected, the screen switches to that server's ping LiveData, both
 * for the on-screen label and for a forever observer that pushes pings into the service
 * notification. initView must run before setObserves, which attaches observers before calling
 * init.
 */
package calmetix.lagremove;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.VpnService;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import ads.AdController;

import billing.PurchaseGate;

import calmetix.lagremove.DNS.DNSService;
import calmetix.lagremove.databinding.FragmentPingerBinding;

import server.ServerInfo;

public class FragmentPinger extends BaseFragment<FragmentPingerBinding> {
    /**
     * Registered in onResume and unregistered in onPause, so the loaded broadcast only marks the
     * service On while this fragment is resumed; both models are set so the screen and the
     * activity-wide state agree.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DNSService.ACTION_LOADED)) {
                mViewModel.mState.setValue(ServiceState.On.INSTANCE);
                mActivityModel.mState.setValue(ServiceState.On.INSTANCE);
            }
        }
    };
    /**
     * Attached with observeForever, so no lifecycle removes it; the server observer removes it by
     * hand before each swap. Pings reach the notification only while the service runs and the
     * realtime setting is on.
     */
    private final Observer<Integer> mNotificationObserver = ping -> {
        if (DNSService.isRunning() && FragmentAdvanced.getRealtime(App.instance)) {
            DNSService.updatePing(ping);
        }
    };
    private MainViewModel mViewModel;
    private MainViewModel mActivityModel;
    /**
     * Activity-result launchers must be registered before the fragment is created, which is why
     * this is done in a field initializer rather than in a click handler.
     */
    public ActivityResultLauncher<Intent> vpnPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> onVpnPermissionResult(result));

    // Starts the DNS service once the VPN permission was granted and a server is chosen
    private void onVpnPermissionResult(ActivityResult result) {
        // A denied or cancelled consent dialog returns another code and nothing happens.
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (mViewModel.mServer.getValue() == null) {
                Toast.makeText(requireActivity(), R.string.no_server_selected, Toast.LENGTH_SHORT).show();
                return;
            }
            mViewModel.startDNSService();
        }
    }

    private void openChooser() {
        // A fresh dialog is built on each tap; the click listener is set before show so the first
        // tap already selects a server.
        PingDialog dialog = new PingDialog(this);
        dialog.adapter.setClickListener(new ServerClickListener(this, dialog));
        dialog.adapter.notifyDataSetChanged();
        dialog.show();
    }

    /**
     * A tapped row of the chooser selects its server and closes the chooser.
     */
    public static void onServerClick(FragmentPinger fragment, PingDialog dialog, View view, int position) {
        // The position indexes ServerInfo.SERVERS directly, so the chooser's rows must be in the
        // same order as that list. Setting mServer fires the server observer in setObserves.
        ServerInfo server = ServerInfo.SERVERS.get(position);
        fragment.mViewModel.mServer.setValue(server);
        dialog.dismiss();
    }

    private void setObserves() {
        mViewModel.mState.observe(getViewLifecycleOwner(), state -> {
            if (state instanceof ServiceState.On) {
                setOnLayer();
            }
            if (state instanceof ServiceState.Off) {
                setOffLayer();
            }
            if (state instanceof ServiceState.Loading) {
                setLoadingLayer(((ServiceState.Loading) state).progress);
            }
        });
        // Runs on every server change, including the first one published after init.
        mViewModel.mServer.observe(getViewLifecycleOwner(), network -> {
            binding.textView2.setText(network.name);
            // Both observers of the previous server's ping LiveData are dropped first; otherwise
            // the old server would keep updating the label and the notification.
            mViewModel.mPing.removeObservers(getViewLifecycleOwner());
            mViewModel.mPing.removeObserver(mNotificationObserver);
            mViewModel.mPing = network.ping;
            mViewModel.mPing.observeForever(mNotificationObserver);
            mViewModel.mPing.observe(getViewLifecycleOwner(), ping -> {
                // A positive ping is shown red while Off and in the active color while On; zero,
                // negative or any ping during Loading shows the no-ping text instead. For example,
                // ping 42 while Off gives the label line, a newline, then 42 plus the ping suffix
                // in red.
                if (!(mViewModel.mState.getValue() instanceof ServiceState.Loading) && ping > 0) {
                    if (mViewModel.mState.getValue() instanceof ServiceState.Off) {
                        binding.pingText.setText(getColoredText(ping + getString(R.string.ping), R.color.red), TextView.BufferType.SPANNABLE);
                    }
                    if (mViewModel.mState.getValue() instanceof ServiceState.On) {
                        binding.pingText.setText(getColoredText(ping + getString(R.string.ping), R.color.ping_active), TextView.BufferType.SPANNABLE);
                    }
                } else {
                    binding.pingText.setText(getColoredText(getString(R.string.no_ping), R.color.ping_active), TextView.BufferType.SPANNABLE);
                }
            });
        });
        // Called last so that any value init publishes to mState or mServer is seen by the
        // observers above.
        mViewModel.init();
    }

    public Spannable getColoredText(String mText, int color) {
        // The label is prepended, so indexOf finds it at 0. The span starts after the label and
        // its newline, e.g. 8 + 1 = 9 for an 8-character label, and runs to the end, so only the
        // passed text is colored.
        mText = getString(R.string.pingdns) + "\n" + mText;
        Spannable spannable = new SpannableString(mText);
        spannable.setSpan(
                new ForegroundColorSpan(getResources().getColor(color, null)),
                mText.indexOf(getString(R.string.pingdns)) + getString(R.string.pingdns).length() + 1,
                mText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spannable;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void initView() {
        binding.textView2.setOnClickListener(v -> openChooser());
        binding.startStopBtn.setOnClickListener(v -> {
            // The running flag of the service, not the observed state, decides whether a tap
            // starts or stops.
            if (!DNSService.isRunning()) {
                // The privacy dialog's start button repeats the same consent step as the else
                // branch below.
                if (FragmentAdvanced.isFirstTime(getActivity())) {
                    final Dialog privacyDialog = new Dialog(requireActivity());
                    privacyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    privacyDialog.setContentView(R.layout.dialog_dnsprivacy);
                    privacyDialog.findViewById(R.id.start_btn).setOnClickListener(button -> {
                        privacyDialog.dismiss();
                        // prepare returns null when VPN consent was already given, so the service
                        // starts at once; otherwise the system consent screen opens and its result
                        // comes back to onVpnPermissionResult.
                        Intent intent = VpnService.prepare(requireActivity());
                        if (intent != null) {
                            vpnPermissionLauncher.launch(intent);
                        } else {
                            mViewModel.startDNSService();
                        }
                    });
                    privacyDialog.findViewById(R.id.exit_btn).setOnClickListener(view -> privacyDialog.dismiss());
                    privacyDialog.show();
                } else {
                    Intent intent = VpnService.prepare(requireActivity());
                    if (intent != null) {
                        vpnPermissionLauncher.launch(intent);
                    } else {
                        mViewModel.startDNSService();
                    }
                }
            } else {
                mViewModel.stopDNSService();
                // The activity-scoped model is set Off here directly.
                mActivityModel.mState.setValue(ServiceState.Off.INSTANCE);
            }
            // Users without a purchase see an interstitial after every start or stop tap, and the
            // next one is loaded straight after.
            if (!PurchaseGate.isPurchased()) {
                AdController.showInterstitial(getActivity());
                AdController.loadInterstitial(getActivity());
            }
        });
        setObserves();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same class from two providers gives two instances: one owned by this fragment, one
        // shared across the host activity.
        mViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        mActivityModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver registered in onResume.
        if (getActivity() != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
            ContextCompat.registerReceiver(getActivity(), mReceiver, new IntentFilter(DNSService.ACTION_LOADED),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        if (!PurchaseGate.isPurchased()) {
            FragmentActivity activity = getActivity();
            // The banner is only shown if it has already loaded; nothing here loads it.
            if (activity != null && AdController.banner != null && AdController.banner.isLoaded()) {
                AdController.banner.show(activity, getLayoutInflater(), binding.nativeAdContainer);
            }
        }
    }

    public void setOffLayer() {
        binding.textView3.setText(R.string.off);
        binding.startStopBtn.setImageResource(R.drawable.dns_no_icon);
    }

    public void setLoadingLayer(int percent) {
        binding.textView3.setText(R.string.dns_loading);
    }

    public void setOnLayer() {
        binding.textView3.setText(R.string.on);
        binding.startStopBtn.setImageResource(R.drawable.dns_yes_icon);
    }

    @Override
    public FragmentPingerBinding bind(LayoutInflater inflater) {
        return FragmentPingerBinding.inflate(inflater);
    }
}
