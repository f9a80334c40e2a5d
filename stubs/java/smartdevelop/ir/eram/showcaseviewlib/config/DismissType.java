// Stand-in for smartdevelop.ir.eram.showcaseviewlib.config.DismissType from the ShowCaseView library
// (com.github.mreram:showcaseview), which is published on JitPack only.
// Which touch closes the guide: outside the message, or anywhere.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum DismissType {
    outside, anywhere
}
