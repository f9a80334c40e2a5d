// Stand-in for smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener from the ShowCaseView
// library (com.github.mreram:showcaseview), which is published on JitPack only.
// Told when the guide is dismissed, with the target view.
package smartdevelop.ir.eram.showcaseviewlib.listener;

import android.view.View;

public interface GuideListener {
    void onDismiss(View view);
}
