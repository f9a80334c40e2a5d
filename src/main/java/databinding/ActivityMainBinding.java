package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.pelrebex.background.remover.change.bg.R;

/**
 * Holds the views of activity_main that MainActivity reads through its binding. The other views
 * are looked up by MainActivity itself. bind throws if a required view is absent.
 */
public final class ActivityMainBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvOffer;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvOffer) {
    this.rootView = rootView;
    this.cvOffer = cvOffer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id = R.id.cvOffer;
    CardView cvOffer = ViewBindings.findChildViewById(rootView, id);
    if (cvOffer == null) {
      // getResourceName yields the form package:id/name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException unless the root is a RelativeLayout.
    return new ActivityMainBinding((RelativeLayout) rootView, cvOffer);
  }
}
