// Stand-in for smartdevelop.ir.eram.showcaseviewlib.config.Gravity from the ShowCaseView library
// (com.github.mreram:showcaseview), which is published on JitPack only.
// Where the message sits across: auto ends it at the target's right edge, center centres it on the target.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum Gravity {
    auto, center
}
