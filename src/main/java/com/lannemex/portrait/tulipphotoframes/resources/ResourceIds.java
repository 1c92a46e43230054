/*
 * Holds 80 fixed lists of integer identifiers, each a public static final int array in the nested
 * Styleable class, filled by one static initializer. Nothing here computes or looks up values:
 * other code reads a group field and, where it indexes into it, relies on each element's position
 * within that group. No two groups share an array object, though the same integer often appears in
 * several groups, so editing one literal leaves every other group unchanged. There are no methods
 * and so no call order; the static block runs when the JVM first initializes Styleable.
 */
package com.lannemex.portrait.tulipphotoframes.resources;

/**
 * Only a namespace for the nested class; final blocks subclassing, and initializing this outer
 * class does not run Styleable's static block, because a nested class is initialized separately on
 * its own first use.
 */
public final class ResourceIds {

    /**
     * Every field is a blank static final, so Java requires the static block to assign each
     * exactly once; a missing or doubled assignment fails at compile time. The first read of any
     * group triggers initialization, since array fields are not compile-time constants that could
     * be inlined. final fixes which array a field refers to, not its elements, which stay writable
     * through the field.
     */
    public static final class Styleable {

        /**
         * Declaration order here (11 to 19, then 2, 20, 3 to 9, 10, 21 to 80, and 1 last) does not
         * follow the numbering and has no effect on values, because blank finals take their
         * contents from the static block, which assigns 1 to 80 in order.
         */
        public static final int[] attrIdGroup11;
        public static final int[] attrIdGroup12;
        public static final int[] attrIdGroup13;
        public static final int[] attrIdGroup14;
        public static final int[] attrIdGroup15;
        public static final int[] attrIdGroup16;
        public static final int[] attrIdGroup17;
        public static final int[] attrIdGroup18;
        public static final int[] attrIdGroup19;
        public static final int[] attrIdGroup2;
        public static final int[] attrIdGroup20;
        public static final int[] attrIdGroup3;
        public static final int[] attrIdGroup4;
        public static final int[] attrIdGroup5;
        public static final int[] attrIdGroup6;
        public static final int[] attrIdGroup7;
        public static final int[] attrIdGroup8;
        public static final int[] attrIdGroup9;
        public static final int[] attrIdGroup10;
        public static final int[] attrIdGroup21;
        public static final int[] attrIdGroup22;
        public static final int[] attrIdGroup23;
        public static final int[] attrIdGroup24;
        public static final int[] attrIdGroup25;
        public static final int[] attrIdGroup26;
        public static final int[] attrIdGroup27;
        public static final int[] attrIdGroup28;
        public static final int[] attrIdGroup29;
        public static final int[] attrIdGroup30;
        public static final int[] attrIdGroup31;
        public static final int[] attrIdGroup32;
        public static final int[] attrIdGroup33;
        public static final int[] attrIdGroup34;
        public static final int[] attrIdGroup35;
        public static final int[] attrIdGroup36;
        public static final int[] attrIdGroup37;
        public static final int[] attrIdGroup38;
        public static final int[] attrIdGroup39;
        public static final int[] attrIdGroup40;
        public static final int[] attrIdGroup41;
        public static final int[] attrIdGroup42;
        public static final int[] attrIdGroup43;
        public static final int[] attrIdGroup44;
        public static final int[] attrIdGroup45;
        public static final int[] attrIdGroup46;
        public static final int[] attrIdGroup47;
        public static final int[] attrIdGroup48;
        public static final int[] attrIdGroup49;
        public static final int[] attrIdGroup50;
        public static final int[] attrIdGroup51;
        public static final int[] attrIdGroup52;
        public static final int[] attrIdGroup53;
        public static final int[] attrIdGroup54;
        public static final int[] attrIdGroup55;
        public static final int[] attrIdGroup56;
        public static final int[] attrIdGroup57;
        public static final int[] attrIdGroup58;
        public static final int[] attrIdGroup59;
        public static final int[] attrIdGroup60;
        public static final int[] attrIdGroup61;
        public static final int[] attrIdGroup62;
        public static final int[] attrIdGroup63;
        public static final int[] attrIdGroup64;
        public static final int[] attrIdGroup65;
        public static final int[] attrIdGroup66;
        public static final int[] attrIdGroup67;
        public static final int[] attrIdGroup68;
        public static final int[] attrIdGroup69;
        public static final int[] attrIdGroup70;
        public static final int[] attrIdGroup71;
        public static final int[] attrIdGroup72;
        public static final int[] attrIdGroup73;
        public static final int[] attrIdGroup74;
        public static final int[] attrIdGroup75;
        public static final int[] attrIdGroup76;
        public static final int[] attrIdGroup77;
        public static final int[] attrIdGroup78;
        public static final int[] attrIdGroup79;
        public static final int[] attrIdGroup80;
        /**
         * Declared last yet assigned first; moving this declaration changes nothing, since no
         * assignment reads another group.
         */
        public static final int[] attrIdGroup1;

        static {
            // Group 1 holds 29 ascending values from 0x7f03003a to 0x7f03020a; the run 0x7f030077
            // to 0x7f03007c recurs whole in group 74, and 0x7f03003a and 0x7f03003b open group 5.
            // Counting from zero, 0x7f0300cd is at index 12, so inserting any value before it
            // would move it to index 13 and shift every later element.
            attrIdGroup1 = new int[]{0x7f03003a, 0x7f03003b, 0x7f03003c, 0x7f030077, 0x7f030078, 0x7f030079, 0x7f03007a, 0x7f03007b, 0x7f03007c, 0x7f0300a9, 0x7f0300b0, 0x7f0300b1, 0x7f0300cd, 0x7f0300f9, 0x7f0300fa, 0x7f0300ff, 0x7f030100, 0x7f030101, 0x7f030108, 0x7f03010f, 0x7f030159, 0x7f030164, 0x7f03017b, 0x7f03017f, 0x7f030180, 0x7f0301cf, 0x7f0301d2, 0x7f0301ff, 0x7f03020a};
            // One-element group whose value 0x010100b3 also opens groups 32 and 47; each is a
            // separate array, so changing this literal leaves those two untouched.
            attrIdGroup2 = new int[]{0x010100b3};
            attrIdGroup3 = new int[]{0x0101013f};
            // Empty rather than null: its length is 0, so a loop over it runs zero times and any
            // index into it, even 0, throws ArrayIndexOutOfBoundsException.
            attrIdGroup4 = new int[0];
            attrIdGroup5 = new int[]{0x7f03003a, 0x7f03003b, 0x7f030063, 0x7f0300f9, 0x7f0301d2, 0x7f03020a};
            attrIdGroup6 = new int[]{0x7f0300d0, 0x7f030109};
            attrIdGroup7 = new int[]{0x7f030022, 0x7f030023, 0x7f030024};
            attrIdGroup8 = new int[]{0x010100f2, 0x7f030051, 0x7f030150, 0x7f030151, 0x7f030161, 0x7f03019e, 0x7f0301a0};
            attrIdGroup9 = new int[]{0x010100d4, 0x0101048f, 0x01010540, 0x7f0300cd, 0x7f0300d1};
            attrIdGroup10 = new int[]{0x7f0301aa, 0x7f0301ab};
            attrIdGroup11 = new int[]{0x7f030148, 0x7f030149};
            attrIdGroup12 = new int[]{0x01010119, 0x7f0301a7, 0x7f0301fd, 0x7f0301fe};
            attrIdGroup13 = new int[]{0x01010142, 0x7f0301fa, 0x7f0301fb, 0x7f0301fc};
            attrIdGroup14 = new int[]{0x01010034, 0x0101016d, 0x0101016e, 0x0101016f, 0x01010170, 0x01010392, 0x01010393};
            // Starts with the same 0x01010034 as group 14 and ends with the same pair, 0x7f0300e5
            // then 0x7f0301e9, as group 70; that pair sits at indexes 6 and 7 here but at 11 and
            // 12 in group 70, so a shared value does not share a position.
            attrIdGroup15 = new int[]{0x01010034, 0x7f030035, 0x7f030036, 0x7f030037, 0x7f030038, 0x7f030039, 0x7f0300e5, 0x7f0301e9};
            // The longest group: two 0x0101 values, then ascending 0x7f03 values with gaps, so
            // neighbours cannot be assumed contiguous; for example 0x7f03000d is skipped between
            // 0x7f03000c and 0x7f03000e and appears in group 51 instead.
            attrIdGroup16 = new int[]{0x01010057, 0x010100ae, 0x7f030000, 0x7f030001, 0x7f030002, 0x7f030003, 0x7f030004, 0x7f030005, 0x7f030006, 0x7f030007, 0x7f030008, 0x7f030009, 0x7f03000a, 0x7f03000b, 0x7f03000c, 0x7f03000e, 0x7f03000f, 0x7f030010, 0x7f030011, 0x7f030012, 0x7f030013, 0x7f030014, 0x7f030015, 0x7f030016, 0x7f030017, 0x7f030018, 0x7f030019, 0x7f03001a, 0x7f03001b, 0x7f03001c, 0x7f03001d, 0x7f03001e, 0x7f030021, 0x7f030027, 0x7f030028, 0x7f030029, 0x7f03002a, 0x7f030034, 0x7f030047, 0x7f03004b, 0x7f03004c, 0x7f03004d, 0x7f03004e, 0x7f03004f, 0x7f030053, 0x7f030054, 0x7f03005e, 0x7f03005f, 0x7f030069, 0x7f03006a, 0x7f03006b, 0x7f03006c, 0x7f03006d, 0x7f03006e, 0x7f03006f, 0x7f030070, 0x7f030071, 0x7f030073, 0x7f030083, 0x7f0300ad, 0x7f0300ae, 0x7f0300b2, 0x7f0300b4, 0x7f0300b7, 0x7f0300b8, 0x7f0300ca, 0x7f0300cb, 0x7f0300cc, 0x7f0300ff, 0x7f030107, 0x7f03014e, 0x7f03014f, 0x7f030152, 0x7f030153, 0x7f030154, 0x7f030155, 0x7f030156, 0x7f030157, 0x7f030158, 0x7f03016c, 0x7f03016d, 0x7f03016e, 0x7f03017a, 0x7f03017c, 0x7f030183, 0x7f030185, 0x7f030186, 0x7f030187, 0x7f030195, 0x7f030196, 0x7f030197, 0x7f030198, 0x7f0301a4, 0x7f0301a5, 0x7f0301d7, 0x7f0301ea, 0x7f0301eb, 0x7f0301ec, 0x7f0301ed, 0x7f0301ee, 0x7f0301ef, 0x7f0301f0, 0x7f0301f1, 0x7f0301f2, 0x7f0301f4, 0x7f03020c, 0x7f03020d, 0x7f03020e, 0x7f03020f, 0x7f030223, 0x7f030224, 0x7f030225, 0x7f030226, 0x7f030227, 0x7f030228, 0x7f030229, 0x7f03022a, 0x7f03022b, 0x7f03022c};
            // Its single value 0x7f030188 is also the sixth element of group 64.
            attrIdGroup17 = new int[]{0x7f030188};
            attrIdGroup18 = new int[]{0x7f0300cd, 0x7f03010d, 0x7f03010e, 0x7f030111, 0x7f03015e};
            attrIdGroup19 = new int[]{0x7f030042, 0x7f030044, 0x7f030045};
            attrIdGroup20 = new int[]{0x7f03015f, 0x7f030160};
            attrIdGroup21 = new int[]{0x7f03002b};
            attrIdGroup22 = new int[]{0x0101013f, 0x01010140, 0x7f030057, 0x7f030058, 0x7f030059, 0x7f03005a, 0x7f03005b, 0x7f03005c, 0x7f03007d, 0x7f03007e, 0x7f03007f, 0x7f030080, 0x7f030081};
            attrIdGroup23 = new int[]{0x010100c4, 0x010100d4, 0x7f03005d, 0x7f0300e3, 0x7f03016b, 0x7f030184, 0x7f0301a1, 0x7f0301cb, 0x7f0301cc};
            attrIdGroup24 = new int[]{0x7f030066, 0x7f030067, 0x7f030082, 0x7f0300d2, 0x7f0300d3, 0x7f0300d4, 0x7f0300d5, 0x7f0300d6, 0x7f0300d7, 0x7f0300d8, 0x7f03018d, 0x7f03018e, 0x7f0301ad, 0x7f0301ff, 0x7f030200, 0x7f03020b};
            attrIdGroup25 = new int[]{0x7f030118, 0x7f030119};
            attrIdGroup26 = new int[]{0x7f03002d, 0x7f03002e, 0x7f0300ac, 0x7f03010a, 0x7f03014a, 0x7f03014b, 0x7f030174, 0x7f030175, 0x7f030176, 0x7f030177, 0x7f030222};
            attrIdGroup27 = new int[]{0x010101a5, 0x0101031f, 0x7f03002c};
            attrIdGroup28 = new int[]{0x01010107, 0x7f030055, 0x7f030056};
            // Groups 29 and 30 share the run 0x7f03011a to 0x7f030144 minus 0x7f03013c, which sits
            // in group 32: 0x11a to 0x13b is 34 values and 0x13d to 0x144 is 8 more, 42 in all.
            // Here five 0x0101 values and 0x7f030075 precede the run and 0x7f030147 follows it,
            // giving 5 + 1 + 42 + 1 = 49 elements.
            attrIdGroup29 = new int[]{0x010100c4, 0x0101011f, 0x01010120, 0x0101013f, 0x01010140, 0x7f030075, 0x7f03011a, 0x7f03011b, 0x7f03011c, 0x7f03011d, 0x7f03011e, 0x7f03011f, 0x7f030120, 0x7f030121, 0x7f030122, 0x7f030123, 0x7f030124, 0x7f030125, 0x7f030126, 0x7f030127, 0x7f030128, 0x7f030129, 0x7f03012a, 0x7f03012b, 0x7f03012c, 0x7f03012d, 0x7f03012e, 0x7f03012f, 0x7f030130, 0x7f030131, 0x7f030132, 0x7f030133, 0x7f030134, 0x7f030135, 0x7f030136, 0x7f030137, 0x7f030138, 0x7f030139, 0x7f03013a, 0x7f03013b, 0x7f03013d, 0x7f03013e, 0x7f03013f, 0x7f030140, 0x7f030141, 0x7f030142, 0x7f030143, 0x7f030144, 0x7f030147};
            // Twenty-two 0x0101 values precede the same 42-value run as group 29, making 64
            // elements; unlike group 29, nothing follows the run.
            attrIdGroup30 = new int[]{0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x0101031f, 0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010327, 0x01010328, 0x010103b5, 0x010103b6, 0x010103fa, 0x01010440, 0x7f03011a, 0x7f03011b, 0x7f03011c, 0x7f03011d, 0x7f03011e, 0x7f03011f, 0x7f030120, 0x7f030121, 0x7f030122, 0x7f030123, 0x7f030124, 0x7f030125, 0x7f030126, 0x7f030127, 0x7f030128, 0x7f030129, 0x7f03012a, 0x7f03012b, 0x7f03012c, 0x7f03012d, 0x7f03012e, 0x7f03012f, 0x7f030130, 0x7f030131, 0x7f030132, 0x7f030133, 0x7f030134, 0x7f030135, 0x7f030136, 0x7f030137, 0x7f030138, 0x7f030139, 0x7f03013a, 0x7f03013b, 0x7f03013d, 0x7f03013e, 0x7f03013f, 0x7f030140, 0x7f030141, 0x7f030142, 0x7f030143, 0x7f030144};
            attrIdGroup31 = new int[]{0x7f030112, 0x7f0301ac};
            // Carries 0x7f03013c, the one value missing from the run that groups 29 and 30 share,
            // plus 0x7f030145 and 0x7f030146, which come right after that run ends.
            attrIdGroup32 = new int[]{0x010100b3, 0x7f030115, 0x7f030116, 0x7f030117, 0x7f03013c, 0x7f030145, 0x7f030146};
            // Fully contiguous from 0x7f030089 to 0x7f0300a8: 0xa8 minus 0x89 is 0x1f, or 31, plus
            // one gives 32 elements, so index i holds 0x7f030089 + i.
            attrIdGroup33 = new int[]{0x7f030089, 0x7f03008a, 0x7f03008b, 0x7f03008c, 0x7f03008d, 0x7f03008e, 0x7f03008f, 0x7f030090, 0x7f030091, 0x7f030092, 0x7f030093, 0x7f030094, 0x7f030095, 0x7f030096, 0x7f030097, 0x7f030098, 0x7f030099, 0x7f03009a, 0x7f03009b, 0x7f03009c, 0x7f03009d, 0x7f03009e, 0x7f03009f, 0x7f0300a0, 0x7f0300a1, 0x7f0300a2, 0x7f0300a3, 0x7f0300a4, 0x7f0300a5, 0x7f0300a6, 0x7f0300a7, 0x7f0300a8};
            attrIdGroup34 = new int[]{0x7f030025, 0x7f030026, 0x7f030040, 0x7f03004a, 0x7f030178, 0x7f03018f, 0x7f030190, 0x7f030191, 0x7f030192, 0x7f030212, 0x7f030216};
            attrIdGroup35 = new int[]{0x7f030048, 0x7f030049, 0x7f0301f3};
            attrIdGroup36 = new int[]{0x7f0300b9, 0x7f0300ba, 0x7f0300bb, 0x7f0300bc, 0x7f0300bd, 0x7f0300be, 0x7f0300bf, 0x7f0300c0, 0x7f0300c1, 0x7f0300c2, 0x7f0300c3, 0x7f0300c4, 0x7f0300c5, 0x7f0300c6, 0x7f0300c7, 0x7f0300c8, 0x7f0300c9};
            attrIdGroup37 = new int[]{0x7f030030, 0x7f030031, 0x7f03003f, 0x7f030068, 0x7f0300b5, 0x7f0300f5, 0x7f0301a3, 0x7f0301f6};
            attrIdGroup38 = new int[]{0x7f03003d, 0x7f03003e, 0x7f030046, 0x7f0300cd, 0x7f0300d9, 0x7f03017e, 0x7f03018b, 0x7f030218};
            attrIdGroup39 = new int[]{0x7f030041};
            attrIdGroup40 = new int[]{0x7f0300e6, 0x7f0300e7, 0x7f0300e8, 0x7f0300e9, 0x7f0300ea, 0x7f0300eb};
            attrIdGroup41 = new int[]{0x7f0300e4, 0x7f0300ec, 0x7f0300ed};
            attrIdGroup42 = new int[]{0x01010109, 0x01010200, 0x7f0300f4};
            attrIdGroup43 = new int[]{0x0101004c};
            attrIdGroup44 = new int[]{0x010100d4, 0x7f03005d, 0x7f0300f6, 0x7f03014d, 0x7f03019a, 0x7f0301cc, 0x7f030217};
            attrIdGroup45 = new int[]{0x010100c4};
            attrIdGroup46 = new int[]{0x010100af, 0x010100c4, 0x01010126, 0x01010127, 0x01010128, 0x7f0300b1, 0x7f0300b3, 0x7f03015d, 0x7f03019c};
            attrIdGroup47 = new int[]{0x010100b3, 0x010100f4, 0x010100f5, 0x01010181};
            attrIdGroup48 = new int[]{0x010102ac, 0x010102ad};
            attrIdGroup49 = new int[]{0x7f030060, 0x7f030105, 0x7f030106};
            // Every value here except 0x010101e0 also appears in group 51, which continues with
            // 0x010101e1 to 0x010101e5 instead; shared values sit at different indexes, for
            // example 0x010101de is index 3 here and index 5 in group 51.
            attrIdGroup50 = new int[]{0x0101000e, 0x010100d0, 0x01010194, 0x010101de, 0x010101df, 0x010101e0};
            attrIdGroup51 = new int[]{0x01010002, 0x0101000e, 0x010100d0, 0x01010106, 0x01010194, 0x010101de, 0x010101df, 0x010101e1, 0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5, 0x0101026f, 0x7f03000d, 0x7f03001f, 0x7f030020, 0x7f03002f, 0x7f030076, 0x7f030102, 0x7f030103, 0x7f030165, 0x7f03019b, 0x7f030210};
            attrIdGroup52 = new int[]{0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e, 0x0101012f, 0x01010130, 0x01010131, 0x7f03017d, 0x7f0301cd};
            // Contains all five values of group 18, with 0x7f030110 inserted between 0x7f03010e
            // and 0x7f030111, so 0x7f030111 is at index 8 here but index 3 in group 18.
            attrIdGroup53 = new int[]{0x010100d4, 0x010100dd, 0x0101011f, 0x7f0300cd, 0x7f0300f8, 0x7f03010d, 0x7f03010e, 0x7f030110, 0x7f030111, 0x7f03015e};
            // All four values also appear in group 64, in the same relative order but at indexes
            // 0, 2, 6 and 7 there.
            attrIdGroup54 = new int[]{0x7f030084, 0x7f0300e2, 0x7f03018a, 0x7f03019f};
            attrIdGroup55 = new int[]{0x01010176, 0x010102c9, 0x7f030166};
            attrIdGroup56 = new int[]{0x7f0301a9};
            attrIdGroup57 = new int[]{0x7f030167, 0x7f03016a};
            attrIdGroup58 = new int[]{0x010100c4, 0x010100f1, 0x7f0300dd, 0x7f0300de, 0x7f0300df, 0x7f0300e0, 0x7f0300e1, 0x7f030114, 0x7f030189, 0x7f0301a2, 0x7f0301a8};
            attrIdGroup59 = new int[]{0x7f030032, 0x7f030033};
            attrIdGroup60 = new int[]{0x7f03010b};
            attrIdGroup61 = new int[]{0x7f030043};
            attrIdGroup62 = new int[]{0x010100da, 0x0101011f, 0x01010220, 0x01010264, 0x7f030062, 0x7f030074, 0x7f0300aa, 0x7f0300f7, 0x7f030104, 0x7f030113, 0x7f030181, 0x7f030182, 0x7f030193, 0x7f030194, 0x7f0301ce, 0x7f0301d3, 0x7f03021b};
            attrIdGroup63 = new int[]{0x7f030052, 0x7f030072, 0x7f03018c};
            attrIdGroup64 = new int[]{0x7f030084, 0x7f0300ab, 0x7f0300e2, 0x7f0300fb, 0x7f030179, 0x7f030188, 0x7f03018a, 0x7f03019f, 0x7f0301d4, 0x7f030219, 0x7f03021a};
            attrIdGroup65 = new int[]{0x0101011f, 0x7f0300cd, 0x7f03015b};
            attrIdGroup66 = new int[]{0x010100b2, 0x01010176, 0x0101017b, 0x01010262, 0x7f03017b};
            attrIdGroup67 = new int[]{0x01010124, 0x01010125, 0x01010142, 0x7f03019d, 0x7f0301a6, 0x7f0301d5, 0x7f0301d6, 0x7f0301d8, 0x7f0301f7, 0x7f0301f8, 0x7f0301f9, 0x7f030213, 0x7f030214, 0x7f030215};
            attrIdGroup68 = new int[]{0x01010002, 0x010100f2, 0x0101014f};
            // Contiguous run 0x7f0301d9 to 0x7f0301e8, 16 elements; the next value, 0x7f0301e9, is
            // not in it and instead closes groups 15 and 70.
            attrIdGroup69 = new int[]{0x7f0301d9, 0x7f0301da, 0x7f0301db, 0x7f0301dc, 0x7f0301dd, 0x7f0301de, 0x7f0301df, 0x7f0301e0, 0x7f0301e1, 0x7f0301e2, 0x7f0301e3, 0x7f0301e4, 0x7f0301e5, 0x7f0301e6, 0x7f0301e7, 0x7f0301e8};
            attrIdGroup70 = new int[]{0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009a, 0x0101009b, 0x01010161, 0x01010162, 0x01010163, 0x01010164, 0x010103ac, 0x7f0300e5, 0x7f0301e9};
            attrIdGroup71 = new int[]{0x0101009a, 0x01010150, 0x7f030085, 0x7f030086, 0x7f030087, 0x7f030088, 0x7f0300ce, 0x7f0300cf, 0x7f0300fc, 0x7f0300fd, 0x7f0300fe, 0x7f03016f, 0x7f030170, 0x7f030171, 0x7f030172, 0x7f030173};
            attrIdGroup72 = new int[]{0x7f0300af};
            attrIdGroup73 = new int[]{0x01010095, 0x01010098, 0x010100d4, 0x7f030061, 0x7f0300ee, 0x7f0300ef, 0x7f0300f0, 0x7f0300f1, 0x7f0300f2, 0x7f0300f3, 0x7f03014c, 0x7f030199, 0x7f03019a, 0x7f030207, 0x7f030211};
            attrIdGroup74 = new int[]{0x010100af, 0x01010140, 0x7f030050, 0x7f030064, 0x7f030065, 0x7f030077, 0x7f030078, 0x7f030079, 0x7f03007a, 0x7f03007b, 0x7f03007c, 0x7f030159, 0x7f03015a, 0x7f03015c, 0x7f030162, 0x7f030163, 0x7f03017b, 0x7f0301cf, 0x7f0301d0, 0x7f0301d1, 0x7f0301ff, 0x7f030201, 0x7f030202, 0x7f030203, 0x7f030204, 0x7f030205, 0x7f030206, 0x7f030208, 0x7f030209};
            // Like group 44 it starts with 0x010100d4, and it ends with 0x7f03019a at index 4, a
            // value group 73 also holds.
            attrIdGroup75 = new int[]{0x010100d4, 0x7f0300da, 0x7f0300db, 0x7f0300dc, 0x7f03019a};
            attrIdGroup76 = new int[]{0x01010000, 0x010100da, 0x7f030168, 0x7f030169, 0x7f0301f5};
            attrIdGroup77 = new int[]{0x010100d4, 0x7f03003d, 0x7f03003e};
            attrIdGroup78 = new int[]{0x7f03021c, 0x7f03021d, 0x7f03021e, 0x7f03021f, 0x7f030220, 0x7f030221};
            attrIdGroup79 = new int[]{0x010100d0, 0x010100f2, 0x010100f3};
            // The final assignment: a contiguous run from 0x7f0301ae to 0x7f0301ca, which is 0x1c
            // plus one, or 29 elements, the same length as group 1 though no value is shared with
            // it.
            attrIdGroup80 = new int[]{0x7f0301ae, 0x7f0301af, 0x7f0301b0, 0x7f0301b1, 0x7f0301b2, 0x7f0301b3, 0x7f0301b4, 0x7f0301b5, 0x7f0301b6, 0x7f0301b7, 0x7f0301b8, 0x7f0301b9, 0x7f0301ba, 0x7f0301bb, 0x7f0301bc, 0x7f0301bd, 0x7f0301be, 0x7f0301bf, 0x7f0301c0, 0x7f0301c1, 0x7f0301c2, 0x7f0301c3, 0x7f0301c4, 0x7f0301c5, 0x7f0301c6, 0x7f0301c7, 0x7f0301c8, 0x7f0301c9, 0x7f0301ca};
        }
    }

}
