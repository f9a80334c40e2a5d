/*
 * Gathers two kinds of static constants for reading styled attributes: 306 INDEX_ ints with values
 * from 0 to 73, and 143 STYLEABLE_ int arrays of attribute ids whose lengths run from zero to more
 * than a hundred. An index constant names a position inside one attribute array, so it only means
 * something next to the array it goes with and must stay below that array's length. Nothing in the
 * class ties a particular INDEX_ name to a particular STYLEABLE_ name. The class is abstract, so
 * it cannot be created with new, and every member is static and read through the class name.
 */
package app.res;

/**
 * Attribute index constants and attribute id arrays used when reading styled view attributes.
 */
public abstract class StyleableIds
{
    /**
     * These constants are positions, not attribute ids, so values repeat freely across names:
     * INDEX_001 and INDEX_035 are both 11 yet can point into different arrays. Each is a
     * compile-time constant, so Java copies its value into any class that reads it. Changing a
     * value here therefore reaches other classes only once they are recompiled, and a stale build
     * keeps the old position.
     */
    public static final int INDEX_001 = 11;
    public static final int INDEX_002 = 4;
    /**
     * A value of 1 names the second entry of its array, so the array it is used with needs at
     * least two entries. Single-entry arrays such as STYLEABLE_002, STYLEABLE_025 or STYLEABLE_142
     * have no position 1.
     */
    public static final int INDEX_003 = 1;
    public static final int INDEX_004 = 26;
    public static final int INDEX_005 = 12;
    public static final int INDEX_006 = 5;
    public static final int INDEX_007 = 2;
    public static final int INDEX_008 = 27;
    public static final int INDEX_009 = 13;
    /**
     * Zero names the first entry of whatever array it is paired with. It fits every non-empty
     * array but neither empty one: STYLEABLE_004 and STYLEABLE_014 have length 0, so no index
     * value is in range for them.
     */
    public static final int INDEX_010 = 0;
    public static final int INDEX_011 = 6;
    public static final int INDEX_012 = 3;
    public static final int INDEX_013 = 28;
    public static final int INDEX_014 = 14;
    public static final int INDEX_015 = 1;
    public static final int INDEX_016 = 4;
    public static final int INDEX_017 = 29;
    public static final int INDEX_018 = 15;
    public static final int INDEX_019 = 0;
    public static final int INDEX_020 = 5;
    public static final int INDEX_021 = 30;
    public static final int INDEX_022 = 16;
    public static final int INDEX_023 = 0;
    public static final int INDEX_024 = 1;
    public static final int INDEX_025 = 6;
    public static final int INDEX_026 = 31;
    public static final int INDEX_027 = 17;
    public static final int INDEX_028 = 1;
    public static final int INDEX_029 = 2;
    public static final int INDEX_030 = 7;
    public static final int INDEX_031 = 32;
    public static final int INDEX_032 = 18;
    public static final int INDEX_033 = 2;
    public static final int INDEX_034 = 3;
    /**
     * The same value can appear many times in this list, as 11 does here and for INDEX_001,
     * because each constant is tied to its own array. Merging equal-valued constants would lose
     * which array each one was meant for, even though the numbers match.
     */
    public static final int INDEX_035 = 11;
    public static final int INDEX_036 = 33;
    public static final int INDEX_037 = 19;
    public static final int INDEX_038 = 3;
    public static final int INDEX_039 = 4;
    public static final int INDEX_040 = 12;
    public static final int INDEX_041 = 34;
    public static final int INDEX_042 = 20;
    public static final int INDEX_043 = 4;
    public static final int INDEX_044 = 5;
    public static final int INDEX_045 = 35;
    public static final int INDEX_046 = 0;
    public static final int INDEX_047 = 21;
    public static final int INDEX_048 = 5;
    public static final int INDEX_049 = 6;
    public static final int INDEX_050 = 0;
    public static final int INDEX_051 = 0;
    public static final int INDEX_052 = 36;
    public static final int INDEX_053 = 1;
    public static final int INDEX_054 = 22;
    public static final int INDEX_055 = 6;
    public static final int INDEX_056 = 7;
    public static final int INDEX_057 = 1;
    public static final int INDEX_058 = 0;
    public static final int INDEX_059 = 1;
    public static final int INDEX_060 = 37;
    public static final int INDEX_061 = 2;
    public static final int INDEX_062 = 23;
    public static final int INDEX_063 = 7;
    public static final int INDEX_064 = 8;
    public static final int INDEX_065 = 2;
    public static final int INDEX_066 = 2;
    public static final int INDEX_067 = 38;
    public static final int INDEX_068 = 3;
    public static final int INDEX_069 = 24;
    public static final int INDEX_070 = 8;
    public static final int INDEX_071 = 9;
    public static final int INDEX_072 = 3;
    public static final int INDEX_073 = 3;
    public static final int INDEX_074 = 39;
    public static final int INDEX_075 = 4;
    public static final int INDEX_076 = 25;
    public static final int INDEX_077 = 9;
    public static final int INDEX_078 = 10;
    public static final int INDEX_079 = 4;
    public static final int INDEX_080 = 4;
    public static final int INDEX_081 = 40;
    public static final int INDEX_082 = 5;
    public static final int INDEX_083 = 26;
    public static final int INDEX_084 = 10;
    public static final int INDEX_085 = 11;
    public static final int INDEX_086 = 6;
    public static final int INDEX_087 = 0;
    public static final int INDEX_088 = 5;
    public static final int INDEX_089 = 41;
    public static final int INDEX_090 = 6;
    public static final int INDEX_091 = 27;
    public static final int INDEX_092 = 11;
    public static final int INDEX_093 = 12;
    public static final int INDEX_094 = 7;
    public static final int INDEX_095 = 6;
    public static final int INDEX_096 = 42;
    public static final int INDEX_097 = 7;
    public static final int INDEX_098 = 28;
    public static final int INDEX_099 = 12;
    public static final int INDEX_100 = 13;
    public static final int INDEX_101 = 8;
    public static final int INDEX_102 = 7;
    public static final int INDEX_103 = 43;
    public static final int INDEX_104 = 8;
    public static final int INDEX_105 = 29;
    public static final int INDEX_106 = 15;
    public static final int INDEX_107 = 14;
    public static final int INDEX_108 = 9;
    public static final int INDEX_109 = 0;
    public static final int INDEX_110 = 8;
    public static final int INDEX_111 = 44;
    public static final int INDEX_112 = 9;
    public static final int INDEX_113 = 30;
    public static final int INDEX_114 = 16;
    public static final int INDEX_115 = 15;
    public static final int INDEX_116 = 10;
    public static final int INDEX_117 = 9;
    public static final int INDEX_118 = 45;
    public static final int INDEX_119 = 10;
    public static final int INDEX_120 = 31;
    public static final int INDEX_121 = 16;
    public static final int INDEX_122 = 10;
    public static final int INDEX_123 = 46;
    public static final int INDEX_124 = 11;
    public static final int INDEX_125 = 32;
    public static final int INDEX_126 = 0;
    public static final int INDEX_127 = 19;
    public static final int INDEX_128 = 12;
    public static final int INDEX_129 = 47;
    public static final int INDEX_130 = 12;
    public static final int INDEX_131 = 33;
    public static final int INDEX_132 = 20;
    public static final int INDEX_133 = 0;
    public static final int INDEX_134 = 14;
    public static final int INDEX_135 = 48;
    public static final int INDEX_136 = 13;
    public static final int INDEX_137 = 34;
    public static final int INDEX_138 = 21;
    public static final int INDEX_139 = 0;
    public static final int INDEX_140 = 1;
    public static final int INDEX_141 = 49;
    public static final int INDEX_142 = 14;
    public static final int INDEX_143 = 35;
    public static final int INDEX_144 = 1;
    public static final int INDEX_145 = 2;
    public static final int INDEX_146 = 0;
    public static final int INDEX_147 = 50;
    public static final int INDEX_148 = 15;
    public static final int INDEX_149 = 36;
    public static final int INDEX_150 = 0;
    public static final int INDEX_151 = 3;
    public static final int INDEX_152 = 51;
    public static final int INDEX_153 = 16;
    public static final int INDEX_154 = 37;
    public static final int INDEX_155 = 0;
    public static final int INDEX_156 = 1;
    public static final int INDEX_157 = 0;
    public static final int INDEX_158 = 4;
    public static final int INDEX_159 = 0;
    public static final int INDEX_160 = 52;
    public static final int INDEX_161 = 17;
    public static final int INDEX_162 = 39;
    public static final int INDEX_163 = 1;
    public static final int INDEX_164 = 2;
    public static final int INDEX_165 = 1;
    public static final int INDEX_166 = 5;
    public static final int INDEX_167 = 1;
    public static final int INDEX_168 = 53;
    public static final int INDEX_169 = 18;
    public static final int INDEX_170 = 40;
    public static final int INDEX_171 = 2;
    public static final int INDEX_172 = 3;
    public static final int INDEX_173 = 6;
    public static final int INDEX_174 = 2;
    public static final int INDEX_175 = 54;
    public static final int INDEX_176 = 19;
    public static final int INDEX_177 = 41;
    public static final int INDEX_178 = 7;
    public static final int INDEX_179 = 3;
    public static final int INDEX_180 = 55;
    public static final int INDEX_181 = 20;
    public static final int INDEX_182 = 1;
    public static final int INDEX_183 = 0;
    public static final int INDEX_184 = 8;
    public static final int INDEX_185 = 4;
    public static final int INDEX_186 = 56;
    public static final int INDEX_187 = 21;
    public static final int INDEX_188 = 2;
    public static final int INDEX_189 = 1;
    public static final int INDEX_190 = 9;
    public static final int INDEX_191 = 5;
    public static final int INDEX_192 = 57;
    public static final int INDEX_193 = 23;
    public static final int INDEX_194 = 3;
    public static final int INDEX_195 = 2;
    public static final int INDEX_196 = 6;
    public static final int INDEX_197 = 58;
    public static final int INDEX_198 = 0;
    public static final int INDEX_199 = 4;
    public static final int INDEX_200 = 7;
    public static final int INDEX_201 = 59;
    public static final int INDEX_202 = 1;
    public static final int INDEX_203 = 5;
    public static final int INDEX_204 = 0;
    public static final int INDEX_205 = 2;
    public static final int INDEX_206 = 8;
    public static final int INDEX_207 = 60;
    public static final int INDEX_208 = 7;
    public static final int INDEX_209 = 1;
    public static final int INDEX_210 = 3;
    public static final int INDEX_211 = 9;
    public static final int INDEX_212 = 61;
    public static final int INDEX_213 = 3;
    public static final int INDEX_214 = 0;
    public static final int INDEX_215 = 8;
    public static final int INDEX_216 = 2;
    public static final int INDEX_217 = 4;
    public static final int INDEX_218 = 10;
    /**
     * From here the values reach 64 and above, so the matching array needs at least 65 entries.
     * That rules out most arrays in this class and leaves only long ones such as STYLEABLE_019,
     * with 127 entries, or STYLEABLE_067, with 76.
     */
    public static final int INDEX_219 = 64;
    public static final int INDEX_220 = 0;
    public static final int INDEX_221 = 1;
    public static final int INDEX_222 = 9;
    public static final int INDEX_223 = 5;
    public static final int INDEX_224 = 11;
    public static final int INDEX_225 = 65;
    public static final int INDEX_226 = 1;
    public static final int INDEX_227 = 0;
    public static final int INDEX_228 = 2;
    public static final int INDEX_229 = 10;
    public static final int INDEX_230 = 6;
    public static final int INDEX_231 = 12;
    public static final int INDEX_232 = 66;
    public static final int INDEX_233 = 2;
    public static final int INDEX_234 = 0;
    public static final int INDEX_235 = 13;
    public static final int INDEX_236 = 67;
    public static final int INDEX_237 = 3;
    public static final int INDEX_238 = 0;
    public static final int INDEX_239 = 1;
    public static final int INDEX_240 = 14;
    public static final int INDEX_241 = 68;
    public static final int INDEX_242 = 4;
    public static final int INDEX_243 = 0;
    public static final int INDEX_244 = 1;
    public static final int INDEX_245 = 2;
    public static final int INDEX_246 = 15;
    public static final int INDEX_247 = 69;
    public static final int INDEX_248 = 5;
    public static final int INDEX_249 = 1;
    public static final int INDEX_250 = 2;
    public static final int INDEX_251 = 3;
    public static final int INDEX_252 = 0;
    public static final int INDEX_253 = 16;
    public static final int INDEX_254 = 70;
    public static final int INDEX_255 = 6;
    public static final int INDEX_256 = 2;
    public static final int INDEX_257 = 3;
    public static final int INDEX_258 = 4;
    public static final int INDEX_259 = 1;
    public static final int INDEX_260 = 17;
    public static final int INDEX_261 = 71;
    public static final int INDEX_262 = 7;
    public static final int INDEX_263 = 3;
    public static final int INDEX_264 = 4;
    public static final int INDEX_265 = 2;
    public static final int INDEX_266 = 18;
    public static final int INDEX_267 = 72;
    public static final int INDEX_268 = 8;
    public static final int INDEX_269 = 4;
    public static final int INDEX_270 = 5;
    public static final int INDEX_271 = 3;
    public static final int INDEX_272 = 19;
    /**
     * At 73 this is the largest index value in the class, so its array needs at least 74 entries.
     * STYLEABLE_067 qualifies: with 76 entries its last valid index is 75, and position 73 holds
     * 2130969398.
     */
    public static final int INDEX_273 = 73;
    public static final int INDEX_274 = 5;
    public static final int INDEX_275 = 6;
    public static final int INDEX_276 = 4;
    public static final int INDEX_277 = 20;
    public static final int INDEX_278 = 6;
    public static final int INDEX_279 = 7;
    public static final int INDEX_280 = 5;
    public static final int INDEX_281 = 21;
    public static final int INDEX_282 = 0;
    public static final int INDEX_283 = 0;
    public static final int INDEX_284 = 7;
    public static final int INDEX_285 = 0;
    public static final int INDEX_286 = 8;
    public static final int INDEX_287 = 6;
    public static final int INDEX_288 = 22;
    public static final int INDEX_289 = 1;
    public static final int INDEX_290 = 1;
    public static final int INDEX_291 = 8;
    public static final int INDEX_292 = 1;
    public static final int INDEX_293 = 9;
    public static final int INDEX_294 = 7;
    public static final int INDEX_295 = 23;
    public static final int INDEX_296 = 2;
    public static final int INDEX_297 = 2;
    public static final int INDEX_298 = 9;
    public static final int INDEX_299 = 2;
    public static final int INDEX_300 = 8;
    public static final int INDEX_301 = 24;
    public static final int INDEX_302 = 10;
    public static final int INDEX_303 = 3;
    public static final int INDEX_304 = 0;
    public static final int INDEX_305 = 9;
    /**
     * The index list ends here, 306 constants in all. A new constant must use a value below the
     * length of the array it will be used with. For example, 25 requires an array of at least 26
     * entries, so it cannot point into STYLEABLE_020 with 27 entries only if that array shrinks
     * below 26.
     */
    public static final int INDEX_306 = 25;

    /**
     * Holds 29 ids in ascending numeric order, so valid positions run from 0 to 28. Position 12
     * holds 2130969006, the same id that sits at position 0 of STYLEABLE_047 and position 1 of
     * STYLEABLE_048. Where an id sits therefore depends on which array is read.
     */
    public static final int[] STYLEABLE_001 = new int[] {
        2130968653, 2130968660, 2130968661, 2130968907, 2130968908, 2130968909, 2130968910, 2130968911,
        2130968912, 2130968954, 2130968973, 2130968974, 2130969006, 2130969145, 2130969153, 2130969159,
        2130969163, 2130969167, 2130969186, 2130969209, 2130969334, 2130969465, 2130969518, 2130969525,
        2130969526, 2130969651, 2130969655, 2130969792, 2130969806
    };
    /**
     * A single-entry array, so 0 is the only valid position. Its id 16842931 also opens
     * STYLEABLE_044, STYLEABLE_069 and STYLEABLE_102. Each of those is built by its own new int[]
     * expression, so they are distinct array objects that merely start with the same value.
     */
    public static final int[] STYLEABLE_002 = new int[] {
        16842931
    };
    /**
     * Holds only 16842931's neighbour range id 16843071 at position 0. The same id is also at
     * position 0 of STYLEABLE_027, but at position 11 of STYLEABLE_039 and position 16 of
     * STYLEABLE_040, because those arrays list lower ids ahead of it.
     */
    public static final int[] STYLEABLE_003 = new int[] {
        16843071
    };
    /**
     * new int[0] yields a zero-length array that lists no attribute ids. Every index, 0 included,
     * is out of range for it, so code reading results by position must not pair it with any INDEX_
     * constant.
     */
    public static final int[] STYLEABLE_004 = new int[0];
    /**
     * Six ids in ascending order that overlap STYLEABLE_001 at different positions. Position 2
     * here holds 2130968821, while position 2 of STYLEABLE_001 holds 2130968661, so an index built
     * for one array picks a different attribute when used with the other.
     */
    public static final int[] STYLEABLE_005 = new int[] {
        2130968653, 2130968660, 2130968821, 2130969145, 2130969655, 2130969806
    };
    public static final int[] STYLEABLE_006 = new int[] {
        2130969037, 2130969193
    };
    /**
     * Eight ids, one from the lower range first, 16842994, followed by seven from the higher
     * range, 2130968735 upward. The lower-range id comes first because every entry is in ascending
     * numeric order.
     */
    public static final int[] STYLEABLE_007 = new int[] {
        16842994, 2130968735, 2130968738, 2130969323, 2130969324, 2130969461, 2130969594, 2130969602
    };
    /**
     * Its six ids match STYLEABLE_124 value for value and in the same order. The two are still
     * separate arrays, so writing into one leaves the other unchanged, and code that compares them
     * by reference sees two different objects.
     */
    public static final int[] STYLEABLE_008 = new int[] {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    /**
     * Two ids, 16842960 at position 0 and 16843161 at position 1. STYLEABLE_010 and STYLEABLE_125
     * both hold 16843161 at position 0 instead, so that attribute needs index 1 here but index 0
     * there.
     */
    public static final int[] STYLEABLE_009 = new int[] {
        16842960, 16843161
    };
    public static final int[] STYLEABLE_010 = new int[] {
        16843161, 16843849, 16843850, 16843851
    };
    /**
     * Nine entries, so the last valid position is 8, which holds 2130969641. Three lower-range ids
     * fill positions 0 to 2, and the higher-range ids start at position 3 with 2130969006.
     */
    public static final int[] STYLEABLE_011 = new int[] {
        16842964, 16843919, 16844096, 2130969006, 2130969038, 2130969312, 2130969313, 2130969314,
        2130969641
    };
    public static final int[] STYLEABLE_012 = new int[] {
        2130969632, 2130969633, 2130969637, 2130969638
    };
    public static final int[] STYLEABLE_013 = new int[] {
        2130969308, 2130969309, 2130969310
    };
    /**
     * A second zero-length array, created separately from STYLEABLE_004. No index constant is
     * valid against it, and reading attributes with it yields no positions to look up.
     */
    public static final int[] STYLEABLE_014 = new int[0];
    public static final int[] STYLEABLE_015 = new int[] {
        16843033, 2130969620, 2130969789, 2130969790
    };
    public static final int[] STYLEABLE_016 = new int[] {
        16843074, 2130969783, 2130969784, 2130969785
    };
    /**
     * All seven ids here are in the lower range, from 16842804 to 16843667, unlike most arrays,
     * which end with higher-range ids. Positions 0 to 6 are valid.
     */
    public static final int[] STYLEABLE_017 = new int[] {
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    /**
     * 22 entries: 16842804 at position 0, then 21 higher-range ids. 16842804 also opens
     * STYLEABLE_017, STYLEABLE_030, STYLEABLE_087, STYLEABLE_114, STYLEABLE_115, STYLEABLE_134 and
     * STYLEABLE_136. An index of 0 therefore names the same id in each of them, but only because
     * each array happens to start with it.
     */
    public static final int[] STYLEABLE_018 = new int[] {
        16842804, 2130968646, 2130968647, 2130968648, 2130968649, 2130968650, 2130968986, 2130968987,
        2130968988, 2130968989, 2130968991, 2130968992, 2130968993, 2130968994, 2130969010, 2130969072,
        2130969109, 2130969118, 2130969237, 2130969316, 2130969698, 2130969753
    };
    /**
     * The longest array here at 127 entries, so valid positions are 0 to 126, the last holding
     * 2130969876. Two lower-range ids sit at positions 0 and 1, then 125 higher-range ids follow
     * in ascending order. Even the largest index value in the class, 73, fits inside it.
     */
    public static final int[] STYLEABLE_019 = new int[] {
        16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
        2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
        2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
        2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
        2130968609, 2130968610, 2130968615, 2130968620, 2130968621, 2130968622, 2130968623, 2130968644,
        2130968703, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968740, 2130968741,
        2130968768, 2130968779, 2130968834, 2130968835, 2130968836, 2130968838, 2130968839, 2130968840,
        2130968841, 2130968866, 2130968868, 2130968890, 2130968922, 2130968970, 2130968971, 2130968972,
        2130968976, 2130968981, 2130968999, 2130969000, 2130969003, 2130969004, 2130969005, 2130969159,
        2130969180, 2130969319, 2130969320, 2130969321, 2130969322, 2130969325, 2130969326, 2130969327,
        2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969493, 2130969494,
        2130969495, 2130969517, 2130969519, 2130969533, 2130969535, 2130969536, 2130969537, 2130969562,
        2130969563, 2130969565, 2130969566, 2130969612, 2130969613, 2130969663, 2130969721, 2130969723,
        2130969724, 2130969725, 2130969727, 2130969728, 2130969729, 2130969730, 2130969741, 2130969742,
        2130969809, 2130969810, 2130969812, 2130969813, 2130969853, 2130969867, 2130969868, 2130969869,
        2130969870, 2130969871, 2130969872, 2130969873, 2130969874, 2130969875, 2130969876
    };
    /**
     * Holds 27 ids, all from the higher range, starting at 2130968642. Valid positions are 0 to
     * 26, so an index of 27 or more, such as the 28 held by INDEX_008, needs a longer array.
     */
    public static final int[] STYLEABLE_020 = new int[] {
        2130968642, 2130968654, 2130968664, 2130968665, 2130968666, 2130968667, 2130968668, 2130968670,
        2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678,
        2130968679, 2130968680, 2130969164, 2130969165, 2130969236, 2130969392, 2130969396, 2130969471,
        2130969473, 2130969851, 2130969852
    };
    public static final int[] STYLEABLE_021 = new int[] {
        16843065, 2130969150, 2130969187, 2130969192, 2130969405, 2130969584, 2130969587, 2130969821,
        2130969824, 2130969831
    };
    public static final int[] STYLEABLE_022 = new int[] {
        2130968619, 2130968662, 2130969006, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060,
        2130969061, 2130969062, 2130969154, 2130969401, 2130969464, 2130969485, 2130969487, 2130969488,
        2130969547
    };
    public static final int[] STYLEABLE_023 = new int[] {
        16843072, 2130968897, 2130969203, 2130969571, 2130969579
    };
    /**
     * 24 entries whose first five match STYLEABLE_118: 16843039, 16843040 and 16843840, then
     * 2130968662 and 2130968687. From position 5 they part: here it holds 2130968688, there
     * 2130968924. An index of 5 or more picks different attributes in the two arrays.
     */
    public static final int[] STYLEABLE_024 = new int[] {
        16843039, 16843040, 16843840, 2130968662, 2130968687, 2130968688, 2130968689, 2130968690,
        2130968691, 2130968693, 2130968694, 2130968695, 2130968696, 2130969125, 2130969339, 2130969340,
        2130969341, 2130969485, 2130969487, 2130969488, 2130969492, 2130969571, 2130969579, 2130969583
    };
    public static final int[] STYLEABLE_025 = new int[] {
        2130968624
    };
    public static final int[] STYLEABLE_026 = new int[] {
        2130969532, 2130969582
    };
    public static final int[] STYLEABLE_027 = new int[] {
        16843071, 16843072, 2130968744, 2130968745, 2130968746, 2130968748, 2130968749, 2130968750,
        2130968913, 2130968914, 2130968916, 2130968917, 2130968919
    };
    /**
     * Eleven consecutive ids with no gaps, so position i holds 2130968752 + i. Position 10, the
     * last, holds 2130968762. Adding an id inside this run would shift every later position by
     * one.
     */
    public static final int[] STYLEABLE_028 = new int[] {
        2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968757, 2130968758, 2130968759,
        2130968760, 2130968761, 2130968762
    };
    public static final int[] STYLEABLE_029 = new int[] {
        16843016, 2130968765, 2130968766, 2130968767
    };
    /**
     * 42 entries, so positions 0 to 41. Seven lower-range ids fill positions 0 to 6, and the first
     * higher-range id, 2130968771, is at position 7. An index counting only the higher-range ids
     * would be off by seven.
     */
    public static final int[] STYLEABLE_030 = new int[] {
        16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968771, 2130968772,
        2130968776, 2130968777, 2130968780, 2130968781, 2130968782, 2130968784, 2130968785, 2130968786,
        2130968787, 2130968788, 2130968789, 2130968790, 2130968795, 2130968796, 2130968797, 2130968799,
        2130968814, 2130968815, 2130968816, 2130968817, 2130968818, 2130968819, 2130968820, 2130969024,
        2130969151, 2130969168, 2130969172, 2130969549, 2130969571, 2130969579, 2130969591, 2130969743,
        2130969758
    };
    /**
     * Seven ids, all from the higher range and in ascending order, so positions 0 to 6 are valid.
     * The last two, 2130969603 and 2130969604, are adjacent values, while the middle four are not.
     */
    public static final int[] STYLEABLE_031 = new int[] {
        2130968770, 2130968791, 2130968792, 2130968793, 2130969567, 2130969603, 2130969604
    };
    public static final int[] STYLEABLE_032 = new int[] {
        2130969188, 2130969190, 2130969191
    };
    public static final int[] STYLEABLE_033 = new int[] {
        2130968810, 2130968813
    };
    public static final int[] STYLEABLE_034 = new int[] {
        2130968811, 2130969370, 2130969568
    };
    public static final int[] STYLEABLE_035 = new int[] {
        2130968825, 2130968826, 2130968827, 2130968920, 2130969040, 2130969041, 2130969042, 2130969043,
        2130969044, 2130969045, 2130969046, 2130969047, 2130969055, 2130969120, 2130969395, 2130969556,
        2130969558, 2130969642, 2130969792, 2130969794, 2130969795, 2130969802, 2130969805, 2130969808
    };
    public static final int[] STYLEABLE_036 = new int[] {
        2130969246, 2130969247
    };
    public static final int[] STYLEABLE_037 = new int[] {
        16843173, 16843551, 16844359, 2130968625, 2130969232
    };
    public static final int[] STYLEABLE_038 = new int[] {
        16843015, 2130968732, 2130968742, 2130968743
    };
    /**
     * Its first 13 ids match STYLEABLE_042 exactly, but position 13 holds 16843551 here and
     * 16843189 there, because STYLEABLE_042 adds 16843189 and 16843190. From that point the two
     * arrays drift apart, so their indices cannot be swapped.
     */
    public static final int[] STYLEABLE_039 = new int[] {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
        16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968628, 2130968631,
        2130968682, 2130968683, 2130968684, 2130968764, 2130968902, 2130968903, 2130968985, 2130969089,
        2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097,
        2130969098, 2130969099, 2130969100, 2130969101, 2130969103, 2130969104, 2130969105, 2130969106,
        2130969107, 2130969138, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253,
        2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261,
        2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269,
        2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277,
        2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285,
        2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293,
        2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302,
        2130969303, 2130969306, 2130969311, 2130969455, 2130969456, 2130969501, 2130969508, 2130969513,
        2130969527, 2130969528, 2130969529, 2130969834, 2130969836, 2130969838, 2130969858
    };
    /**
     * Opens with 16842948 like STYLEABLE_039, but then adds 16842965 to 16842969 ahead of the
     * shared ids. Those five extra lower-range entries shift later positions: 16843071 sits at 16
     * here against 11 in STYLEABLE_039.
     */
    public static final int[] STYLEABLE_040 = new int[] {
        16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
        16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
        16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968682, 2130968683, 2130968684,
        2130968764, 2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130968899, 2130968902,
        2130968903, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095,
        2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969103, 2130969104,
        2130969105, 2130969106, 2130969107, 2130969138, 2130969240, 2130969248, 2130969249, 2130969250,
        2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258,
        2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266,
        2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274,
        2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282,
        2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290,
        2130969291, 2130969292, 2130969293, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299,
        2130969300, 2130969301, 2130969302, 2130969303, 2130969306, 2130969307, 2130969311
    };
    public static final int[] STYLEABLE_041 = new int[] {
        2130968905, 2130969512
    };
    public static final int[] STYLEABLE_042 = new int[] {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
        16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
        2130968628, 2130968631, 2130968682, 2130968683, 2130968684, 2130968764, 2130968898, 2130968902,
        2130968903, 2130968969, 2130968985, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093,
        2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101,
        2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969138, 2130969248, 2130969249,
        2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257,
        2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265,
        2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274,
        2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282,
        2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969290, 2130969291,
        2130969292, 2130969293, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300,
        2130969301, 2130969302, 2130969303, 2130969306, 2130969311, 2130969455, 2130969456, 2130969501,
        2130969508, 2130969513, 2130969529, 2130969630, 2130969836, 2130969838
    };
    public static final int[] STYLEABLE_043 = new int[] {
        2130969231, 2130969640
    };
    public static final int[] STYLEABLE_044 = new int[] {
        16842931, 2130969243, 2130969244, 2130969245, 2130969294, 2130969304, 2130969305
    };
    public static final int[] STYLEABLE_045 = new int[] {
        2130968641, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968955,
        2130968956, 2130968957, 2130969403
    };
    public static final int[] STYLEABLE_046 = new int[] {
        2130968637, 2130968638, 2130968681, 2130968833, 2130968990, 2130969124, 2130969611, 2130969764
    };
    /**
     * A single entry, 2130969006, at position 0. The same id is at position 1 of STYLEABLE_048 and
     * position 12 of STYLEABLE_001, so its index depends entirely on which array the read used.
     */
    public static final int[] STYLEABLE_047 = new int[] {
        2130969006
    };
    public static final int[] STYLEABLE_048 = new int[] {
        2130968824, 2130969006, 2130969048, 2130969049, 2130969151, 2130969591, 2130969595
    };
    public static final int[] STYLEABLE_049 = new int[] {
        2130968685, 2130968686
    };
    public static final int[] STYLEABLE_050 = new int[] {
        16842766, 2130968662, 2130968663, 2130968702, 2130969006, 2130969024, 2130969063, 2130969064,
        2130969151, 2130969166, 2130969394, 2130969524, 2130969549, 2130969571, 2130969579, 2130969591,
        2130969847
    };
    /**
     * Holds only 2130968685, which is also position 0 of STYLEABLE_049. There it is followed by
     * 2130968686, so index 0 names the same id in both while index 1 exists only in STYLEABLE_049.
     */
    public static final int[] STYLEABLE_051 = new int[] {
        2130968685
    };
    public static final int[] STYLEABLE_052 = new int[] {
        2130969220, 2130969317
    };
    /**
     * Seven consecutive ids, 2130969110 through 2130969116, so position i holds 2130969110 + i.
     * Position 6, the last, holds 2130969116.
     */
    public static final int[] STYLEABLE_053 = new int[] {
        2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116
    };
    public static final int[] STYLEABLE_054 = new int[] {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130969108, 2130969117, 2130969118, 2130969119,
        2130969843
    };
    public static final int[] STYLEABLE_055 = new int[] {
        16843017, 16843264, 2130969122
    };
    /**
     * Three lower-range ids. STYLEABLE_057 holds the same list without the middle 16842960, so
     * 16842961 is at position 2 here but position 1 there, and removing one entry from an array
     * shifts every later index by one.
     */
    public static final int[] STYLEABLE_056 = new int[] {
        16842755, 16842960, 16842961
    };
    public static final int[] STYLEABLE_057 = new int[] {
        16842755, 16842961
    };
    public static final int[] STYLEABLE_058 = new int[] {
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
        16844049, 16844050, 16844051
    };
    public static final int[] STYLEABLE_059 = new int[] {
        16843173, 16844052
    };
    public static final int[] STYLEABLE_060 = new int[] {
        2130968627, 2130968697, 2130968725, 2130968921, 2130968942, 2130969181, 2130969182, 2130969183,
        2130969184, 2130969483, 2130969551, 2130969552, 2130969553, 2130969860
    };
    public static final int[] STYLEABLE_061 = new int[] {
        2130969339, 2130969340, 2130969341, 2130969485, 2130969487, 2130969488, 2130969490, 2130969492
    };
    public static final int[] STYLEABLE_062 = new int[] {
        16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
        16843560, 16843770, 16843840, 2130968947, 2130969123, 2130969455, 2130969457, 2130969834, 2130969836,
        2130969838
    };
    /**
     * 21 entries whose first 16 match STYLEABLE_065 value for value. Position 16 holds 2130969862
     * here but 2130969861 there, and the tails then run 2130969863 to 2130969866 here against
     * 2130969862 to 2130969865 there. The two arrays share a length and most of a prefix, but
     * their indices are not interchangeable.
     */
    public static final int[] STYLEABLE_063 = new int[] {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130968947, 2130969123, 2130969455, 2130969457, 2130969836, 2130969838, 2130969862,
        2130969863, 2130969864, 2130969865, 2130969866
    };
    public static final int[] STYLEABLE_064 = new int[] {
        2130968947, 2130968985, 2130969123, 2130969229, 2130969457, 2130969501, 2130969503, 2130969504,
        2130969505, 2130969506, 2130969605, 2130969836
    };
    public static final int[] STYLEABLE_065 = new int[] {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130968947, 2130969123, 2130969455, 2130969457, 2130969836, 2130969838, 2130969861,
        2130969862, 2130969863, 2130969864, 2130969865
    };
    public static final int[] STYLEABLE_066 = new int[] {
        2130969123, 2130969457, 2130969458, 2130969459, 2130969474, 2130969476, 2130969477, 2130969840,
        2130969841, 2130969842, 2130969855, 2130969856, 2130969857
    };
    /**
     * 76 entries: nine lower-range ids at positions 0 to 8, then 67 higher-range ids in ascending
     * order. Positions 73, 74 and 75 hold 2130969398, 2130969404 and 2130969408, which makes this
     * one of the few arrays the largest index value, 73, fits.
     */
    public static final int[] STYLEABLE_067 = new int[] {
        16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
        2130968682, 2130968683, 2130968684, 2130968764, 2130968902, 2130968903, 2130969138, 2130969248,
        2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256,
        2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264,
        2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272,
        2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280,
        2130969281, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289,
        2130969290, 2130969291, 2130969292, 2130969293, 2130969295, 2130969296, 2130969297, 2130969298,
        2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969306, 2130969311, 2130969393,
        2130969398, 2130969404, 2130969408
    };
    public static final int[] STYLEABLE_068 = new int[] {
        16842927, 16842948, 16843046, 16843047, 16843048, 2130968974, 2130968979, 2130969399, 2130969588
    };
    public static final int[] STYLEABLE_069 = new int[] {
        16842931, 16842996, 16842997, 16843137
    };
    public static final int[] STYLEABLE_070 = new int[] {
        2130969185, 2130969189, 2130969830
    };
    public static final int[] STYLEABLE_071 = new int[] {
        16843436, 16843437
    };
    public static final int[] STYLEABLE_072 = new int[] {
        2130968655, 2130968656, 2130968657, 2130968658, 2130968662
    };
    public static final int[] STYLEABLE_073 = new int[] {
        2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347
    };
    public static final int[] STYLEABLE_074 = new int[] {
        16843296, 16843916, 2130968998, 2130969598, 2130969599, 2130969600, 2130969601
    };
    /**
     * 22 entries. Positions 1 to 4 hold 16843191 to 16843194, the same run that fills positions 0
     * to 3 of STYLEABLE_078, so those four attributes differ by one between the two arrays.
     */
    public static final int[] STYLEABLE_075 = new int[] {
        16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968662, 2130968663, 2130968930,
        2130969006, 2130969167, 2130969169, 2130969170, 2130969171, 2130969173, 2130969174, 2130969549,
        2130969571, 2130969579, 2130969643, 2130969644, 2130969807
    };
    public static final int[] STYLEABLE_076 = new int[] {
        16842766, 2130968769, 2130969567, 2130969604
    };
    public static final int[] STYLEABLE_077 = new int[] {
        16843277, 2130968662, 2130968958, 2130968959, 2130968960, 2130968961, 2130969470, 2130969534,
        2130969877, 2130969878, 2130969879
    };
    public static final int[] STYLEABLE_078 = new int[] {
        16843191, 16843192, 16843193, 16843194, 2130969201, 2130969213, 2130969214, 2130969221,
        2130969222, 2130969227
    };
    public static final int[] STYLEABLE_079 = new int[] {
        16843237, 2130968747, 2130968771, 2130968773, 2130968774, 2130968775, 2130968776, 2130969549,
        2130969571, 2130969579, 2130969634, 2130969643, 2130969644
    };
    public static final int[] STYLEABLE_080 = new int[] {
        16843015, 2130968732, 2130968734, 2130968736, 2130968737, 2130968742, 2130968763, 2130968778,
        2130969025, 2130969032, 2130969849
    };
    public static final int[] STYLEABLE_081 = new int[] {
        2130969635, 2130969636
    };
    public static final int[] STYLEABLE_082 = new int[] {
        2130968975, 2130968977, 2130968978, 2130968980, 2130969238
    };
    public static final int[] STYLEABLE_083 = new int[] {
        2130968742, 2130969849
    };
    /**
     * Holds just the pair 2130969571 and 2130969579, which also appear together in many longer
     * arrays such as STYLEABLE_024, STYLEABLE_030 and STYLEABLE_133. Their positions there depend
     * on how many ids come before them.
     */
    public static final int[] STYLEABLE_084 = new int[] {
        2130969571, 2130969579
    };
    public static final int[] STYLEABLE_085 = new int[] {
        2130969768, 2130969769, 2130969770, 2130969771, 2130969825, 2130969826, 2130969827
    };
    /**
     * Differs from STYLEABLE_087 only at position 0, 16843958 here against 16842804 there.
     * Positions 1 and 2 hold 16844159 and 2130969316 in both, so indices 1 and 2 name the same ids
     * in either array.
     */
    public static final int[] STYLEABLE_086 = new int[] {
        16843958, 16844159, 2130969316
    };
    public static final int[] STYLEABLE_087 = new int[] {
        16842804, 16844159, 2130969316
    };
    public static final int[] STYLEABLE_088 = new int[] {
        2130968662, 2130968812, 2130969230
    };
    public static final int[] STYLEABLE_089 = new int[] {
        2130969335, 2130969337, 2130969464, 2130969652, 2130969793
    };
    public static final int[] STYLEABLE_090 = new int[] {
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    public static final int[] STYLEABLE_091 = new int[] {
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
        16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968626, 2130968906,
        2130969173, 2130969174, 2130969472, 2130969585, 2130969815
    };
    public static final int[] STYLEABLE_092 = new int[] {
        16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969523, 2130969645
    };
    /**
     * Six consecutive ids, 2130969409 through 2130969414. Position i holds 2130969409 + i, so
     * position 5 holds 2130969414.
     */
    public static final int[] STYLEABLE_093 = new int[] {
        2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414
    };
    public static final int[] STYLEABLE_094 = new int[] {
        2130968628, 2130968631, 2130968985, 2130969454, 2130969456, 2130969501, 2130969527, 2130969528,
        2130969529, 2130969836
    };
    public static final int[] STYLEABLE_095 = new int[] {
        2130969475, 2130969478
    };
    public static final int[] STYLEABLE_096 = new int[] {
        2130968635, 2130968944, 2130969240, 2130969415, 2130969455, 2130969592
    };
    public static final int[] STYLEABLE_097 = new int[] {
        2130968962, 2130969241
    };
    public static final int[] STYLEABLE_098 = new int[] {
        2130969695, 2130969696, 2130969697
    };
    public static final int[] STYLEABLE_099 = new int[] {
        16843093, 16843097, 16843173, 2130969338, 2130969571
    };
    public static final int[] STYLEABLE_100 = new int[] {
        2130968614, 2130968662, 2130969006, 2130969199, 2130969200, 2130969205, 2130969206, 2130969210,
        2130969211, 2130969212, 2130969224, 2130969225, 2130969226, 2130969227, 2130969235, 2130969400
    };
    public static final int[] STYLEABLE_101 = new int[] {
        2130969144, 2130969208, 2130969402, 2130969485, 2130969490, 2130969492, 2130969571, 2130969579
    };
    /**
     * 36 entries, so positions 0 to 35. Four lower-range ids come first and the higher-range ids
     * begin at position 4 with 2130968705. The last entry, at position 35, is 2130969816.
     */
    public static final int[] STYLEABLE_102 = new int[] {
        16842931, 16842964, 16842973, 16843039, 2130968705, 2130968977, 2130968978, 2130968996,
        2130969006, 2130969144, 2130969200, 2130969202, 2130969204, 2130969205, 2130969206, 2130969207,
        2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219,
        2130969223, 2130969225, 2130969227, 2130969228, 2130969400, 2130969571, 2130969579, 2130969646,
        2130969647, 2130969648, 2130969649, 2130969816
    };
    public static final int[] STYLEABLE_103 = new int[] {
        2130968809, 2130969694
    };
    public static final int[] STYLEABLE_104 = new int[] {
        2130968643, 2130968982, 2130968983, 2130968984, 2130969315, 2130969389, 2130969397, 2130969460,
        2130969468, 2130969480, 2130969550, 2130969615, 2130969616, 2130969617, 2130969618, 2130969619,
        2130969817, 2130969818, 2130969819
    };
    public static final int[] STYLEABLE_105 = new int[] {
        16843126, 16843465, 2130969482
    };
    public static final int[] STYLEABLE_106 = new int[] {
        2130969631
    };
    public static final int[] STYLEABLE_107 = new int[] {
        16842972, 16843551, 2130969282, 2130969455, 2130969858
    };
    public static final int[] STYLEABLE_108 = new int[] {
        2130969370
    };
    public static final int[] STYLEABLE_109 = new int[] {
        2130969406, 2130969850
    };
    public static final int[] STYLEABLE_110 = new int[] {
        2130969484, 2130969491
    };
    public static final int[] STYLEABLE_111 = new int[] {
        16842948, 16842987, 16842993, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069,
        2130969242, 2130969548, 2130969610, 2130969621
    };
    public static final int[] STYLEABLE_112 = new int[] {
        2130969194
    };
    public static final int[] STYLEABLE_113 = new int[] {
        2130968692
    };
    public static final int[] STYLEABLE_114 = new int[] {
        16842804, 16843087, 16843088, 2130968662, 2130968963, 2130968965, 2130969006, 2130969121,
        2130969152, 2130969464, 2130969643, 2130969644, 2130969791
    };
    public static final int[] STYLEABLE_115 = new int[] {
        16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968629, 2130968630,
        2130968645, 2130968652, 2130968662, 2130968814, 2130968895, 2130968964, 2130969126, 2130969144,
        2130969152, 2130969175, 2130969239, 2130969530, 2130969531, 2130969559, 2130969560, 2130969561,
        2130969650, 2130969659, 2130969848, 2130969859
    };
    public static final int[] STYLEABLE_116 = new int[] {
        2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968931, 2130968932, 2130968933,
        2130968934, 2130968935
    };
    public static final int[] STYLEABLE_117 = new int[] {
        2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130969571,
        2130969579, 2130969643, 2130969644
    };
    public static final int[] STYLEABLE_118 = new int[] {
        16843039, 16843040, 16843840, 2130968662, 2130968687, 2130968924, 2130969571, 2130969579
    };
    public static final int[] STYLEABLE_119 = new int[] {
        16842766, 16842788, 16843078, 16843486, 16843487, 2130969140, 2130969141, 2130969233, 2130969234,
        2130969407, 2130969765, 2130969766, 2130969767, 2130969772, 2130969773, 2130969774, 2130969778,
        2130969779, 2130969780, 2130969781, 2130969782, 2130969786, 2130969787, 2130969788, 2130969821,
        2130969822, 2130969823, 2130969828, 2130969829, 2130969830
    };
    public static final int[] STYLEABLE_120 = new int[] {
        2130969607, 2130969608, 2130969609
    };
    public static final int[] STYLEABLE_121 = new int[] {
        16843039, 2130968612, 2130968632, 2130968659, 2130968662, 2130968663, 2130969006, 2130969390,
        2130969571, 2130969579
    };
    public static final int[] STYLEABLE_122 = new int[] {
        16842930, 16843126, 16843131, 16843362, 2130969518
    };
    public static final int[] STYLEABLE_123 = new int[] {
        16842960, 2130968904
    };
    /**
     * Same six ids in the same order as STYLEABLE_008, but created by its own new int[]
     * expression. It is a distinct array object, and an edit to one does not carry over to the
     * other.
     */
    public static final int[] STYLEABLE_124 = new int[] {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    public static final int[] STYLEABLE_125 = new int[] {
        16843161
    };
    public static final int[] STYLEABLE_126 = new int[] {
        2130968966
    };
    public static final int[] STYLEABLE_127 = new int[] {
        16843044, 16843045, 16843074, 2130969593, 2130969614, 2130969661, 2130969662, 2130969664,
        2130969775, 2130969776, 2130969777, 2130969820, 2130969832, 2130969833
    };
    public static final int[] STYLEABLE_128 = new int[] {
        2130969849
    };
    public static final int[] STYLEABLE_129 = new int[] {
        16842754, 16842994, 16843087
    };
    /**
     * 27 ids. Positions 0 to 21 run without gaps from 2130969665, so position 21 holds 2130969686.
     * Position 22 then jumps to 2130969688, so the simple rule position i = 2130969665 + i stops
     * working there.
     */
    public static final int[] STYLEABLE_130 = new int[] {
        2130969665, 2130969666, 2130969667, 2130969668, 2130969669, 2130969670, 2130969671, 2130969672,
        2130969673, 2130969674, 2130969675, 2130969676, 2130969677, 2130969678, 2130969679, 2130969680,
        2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 2130969688, 2130969689,
        2130969691, 2130969692, 2130969693
    };
    public static final int[] STYLEABLE_131 = new int[] {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
        16843108, 16843692, 16844165, 2130969109, 2130969118, 2130969698, 2130969753
    };
    public static final int[] STYLEABLE_132 = new int[] {
        2130969748
    };
    public static final int[] STYLEABLE_133 = new int[] {
        16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968714, 2130968715,
        2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723,
        2130968724, 2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968945,
        2130968946, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020,
        2130969021, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969033,
        2130969034, 2130969039, 2130969146, 2130969147, 2130969148, 2130969149, 2130969155, 2130969156,
        2130969157, 2130969158, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969509,
        2130969510, 2130969511, 2130969520, 2130969521, 2130969522, 2130969571, 2130969579, 2130969623,
        2130969624, 2130969625, 2130969626, 2130969627, 2130969628, 2130969629, 2130969656, 2130969657,
        2130969658
    };
    public static final int[] STYLEABLE_134 = new int[] {
        16842804, 2130969022, 2130969023
    };
    /**
     * 30 entries. The run 2130968907 to 2130968912 sits at positions 5 to 10 here, but at
     * positions 3 to 8 of STYLEABLE_001, so the same six ids need indices two apart in the two
     * arrays.
     */
    public static final int[] STYLEABLE_135 = new int[] {
        16842927, 16843072, 2130968733, 2130968822, 2130968823, 2130968907, 2130968908, 2130968909,
        2130968910, 2130968911, 2130968912, 2130969334, 2130969336, 2130969391, 2130969400, 2130969462,
        2130969463, 2130969518, 2130969651, 2130969653, 2130969654, 2130969792, 2130969796, 2130969797,
        2130969798, 2130969799, 2130969800, 2130969801, 2130969803, 2130969804
    };
    public static final int[] STYLEABLE_136 = new int[] {
        16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968662, 2130969590
    };
    public static final int[] STYLEABLE_137 = new int[] {
        16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
        16843770, 16843840, 2130969834
    };
    public static final int[] STYLEABLE_138 = new int[] {
        16842960, 2130968651, 2130968900, 2130968901, 2130969001, 2130969241, 2130969452, 2130969501,
        2130969622, 2130969835, 2130969837
    };
    public static final int[] STYLEABLE_139 = new int[] {
        2130968904, 2130969543, 2130969544, 2130969545, 2130969546
    };
    public static final int[] STYLEABLE_140 = new int[] {
        16842752, 16842970, 2130969486, 2130969489, 2130969763
    };
    public static final int[] STYLEABLE_141 = new int[] {
        16842964, 2130968662, 2130968663
    };
    /**
     * A single lower-range id, 16842948, at position 0. It also opens STYLEABLE_039,
     * STYLEABLE_040, STYLEABLE_042 and STYLEABLE_067, so index 0 names the same id in each of
     * them.
     */
    public static final int[] STYLEABLE_142 = new int[] {
        16842948
    };
    /**
     * The last array, three lower-range ids in ascending order, so positions 0 to 2 are valid. An
     * index constant meant for it must be 0, 1 or 2.
     */
    public static final int[] STYLEABLE_143 = new int[] {
        16842960, 16842994, 16842995
    };
}
