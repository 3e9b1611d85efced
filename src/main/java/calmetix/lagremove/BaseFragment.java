/*
 * Base for fragments that inflate a view binding. onCreateView stores the subclass's bind() result
 * in binding and returns its root, and onViewCreated then calls initView, so subclasses can use
 * binding there.
 */
package calmetix.lagremove;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.viewbinding.ViewBinding;

import ads.AdController;

import billing.PurchaseGate;

public abstract class BaseFragment<T extends ViewBinding> extends Fragment{

    /**
     * Uses requireView, so it throws if called before the view exists or after it has been
     * destroyed.
     */
    public NavController findNavController() {
       return Navigation.findNavController(requireView());
}

    public T binding;

    public abstract T bind(LayoutInflater inflater);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = bind(inflater);
        return binding.getRoot();
    }
    @Override
    public void onResume() {
        super.onResume();
        // On every resume, for a user without a purchase, an ad is preloaded and then shown.
        if (!PurchaseGate.isPurchased()) {
            AdController.preload(getActivity());
            AdController.show(getActivity());
        }
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public abstract void initView();



}
