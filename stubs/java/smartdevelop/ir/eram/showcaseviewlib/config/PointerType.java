// Stand-in for smartdevelop.ir.eram.showcaseviewlib.config.PointerType from the ShowCaseView library
// (com.github.mreram:showcaseview), which is published on JitPack only.
// The mark at the target end of the line from the message: a circle, an arrow head, or no line at all.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum PointerType {
    circle, arrow, none
}
