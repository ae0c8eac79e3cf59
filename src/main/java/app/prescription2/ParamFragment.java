package app.prescription2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanvilix.yunzy.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ParamFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ParamFragment extends Fragment {


    /**
     * Set only when the host context implements OnUriPickedListener, and cleared on detach.
     */
    private OnUriPickedListener listener;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public ParamFragment() {
        // Required empty public constructor
    }

    /**
     * Does nothing unless attached to a host that implements the listener, so a URI sent while
     * detached is lost.
     */
    public void deliverUri(Uri uri) {
        if (null != listener) {
            listener.onUriPicked(uri);
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ParamFragment.
     */
    public static ParamFragment newInstance(String param1, String param2) {
        // Arguments go in a Bundle so they survive the fragment being recreated, which a
        // constructor would not allow.
        ParamFragment fragment = new ParamFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface is accepted quietly; deliverUri then has no
        // effect.
        if (context instanceof OnUriPickedListener) {
            listener = (OnUriPickedListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_uran, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the reference so the detached host is not held on to.
        listener = null;
    }

    public interface OnUriPickedListener {
        void onUriPicked(Uri uri);
    }
}
