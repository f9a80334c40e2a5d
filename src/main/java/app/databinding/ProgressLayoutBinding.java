/*
 * Wraps a progress panel whose root is a LinearLayout holding a message text view. bind uses the
 * root itself as progressContainer, finds tvProgressMsg beneath it, and throws a
 * NullPointerException naming the id if that child is missing.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.pelrebex.background.remover.change.bg.R;

import androidx.viewbinding.ViewBindings;

public final class ProgressLayoutBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final AppCompatTextView tvProgressMsg;

  private ProgressLayoutBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout progressContainer, @NonNull AppCompatTextView tvProgressMsg) {
    this.rootLayout = rootLayout;
    this.progressContainer = progressContainer;
    this.tvProgressMsg = tvProgressMsg;
  }

  @NonNull
  public static ProgressLayoutBinding bind(@NonNull View rootLayout) {
    int id;
    missingId: {
      // The container is the root view itself, so progressContainer and rootLayout hold the same
      // object. A root that is not a LinearLayout throws ClassCastException.
      LinearLayout progressContainer = (LinearLayout) rootLayout;

      id = R.id.tvProgressMsg;
      // findChildViewById searches the root's descendants, not the root itself, which is why the
      // container above is taken by cast instead.
      AppCompatTextView tvProgressMsg = (AppCompatTextView) ViewBindings.findChildViewById(rootLayout, id);
      if (tvProgressMsg == null) {
        break missingId;
      }

      return new ProgressLayoutBinding((LinearLayout) rootLayout, progressContainer, tvProgressMsg
      );
    }
    String missingId = rootLayout.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
