/*
 * Holds the fixed data for 37 surahs in static arrays that share one index: audio paths, Arabic
 * names, English names and verse counts. MainActivity reads the path array as its URL list and the
 * Arabic array by MediaPlayerService.currentStationIndex, so every array must keep 37 entries in
 * the same order.
 */
package jalnolin.joze.am;

public class Database {

    /**
     * One display string, not indexed like the arrays below.
     */
    public static String QARI_NAMES_ARB = "تحفيظ";

    /**
     * Index i maps to the file numbered 78 + i, for example index 0 to "audio/078.mp3" and index
     * 36 to "audio/114.mp3"; MainActivity's shuffle range of 0..36 and its last-index check of 36
     * both depend on this length.
     */
    public static final String[] TAWFEEQ_AS_SAYEGH = {
            "audio/078.mp3", "audio/079.mp3", "audio/080.mp3", "audio/081.mp3", "audio/082.mp3", "audio/083.mp3",
            "audio/084.mp3", "audio/085.mp3", "audio/086.mp3", "audio/087.mp3", "audio/088.mp3", "audio/089.mp3",
            "audio/090.mp3", "audio/091.mp3", "audio/092.mp3", "audio/093.mp3", "audio/094.mp3", "audio/095.mp3",
            "audio/096.mp3", "audio/097.mp3", "audio/098.mp3", "audio/099.mp3", "audio/100.mp3", "audio/101.mp3",
            "audio/102.mp3", "audio/103.mp3", "audio/104.mp3", "audio/105.mp3", "audio/106.mp3", "audio/107.mp3",
            "audio/108.mp3", "audio/109.mp3", "audio/110.mp3", "audio/111.mp3", "audio/112.mp3", "audio/113.mp3",
            "audio/114.mp3"
    };

    /**
     * Read directly by MainActivity's receiver at the service's current index, so its length must
     * match the path array.
     */
    public static final String surahNamesArb[] = {
            "سورة الـنبإ",       "سورة الـنازعات",    "سورة عبس",           "سورة التكوير",
            "سورة الانفطار",     "سورة المطـفـفين",    "سورة الانشقاق",      "سورة البروج",
            "سورة الـطارق",      "سورة الأعـلى",      "سورة الغاشـيـة",     "سورة الفجر",
            "سورة الـبلد",       "سورة الـشـمـس",      "سورة اللـيـل",      "سورة الضـحى",
            "سورة الـشرح",       "سورة الـتين",       "سورة الـعلق",        "سورة الـقدر",
            "سورة الـبينة",      "سورة الـزلزلة",     "سورة الـعاديات",     "سورة الـقارعـة",
            "سورة الـتكاثر",      "سورة الـعصر",       "سورة الـهمزة",       "سورة الـفيل",
            "سورة قريش",         "سورة المـاعون",     "سورة الـكوثر",       "سورة الـكافرون",
            "سورة الـنصر",       "سورة الـمسد",       "سورة الإخلاص",        "سورة الـفلق",
            "سورة الـناس"
    };

    /**
     * Also 37 entries, kept at the same length as the other tables.
     */
    public static final String surahNamesEng[] = {"Al-Qari’ah", "At-Takathur", "Al-‘Asr", "Al-Humazah", "Al-Fil",
            "Quraish", "Al-Ma’un", "Al-Kauthar", "Al-Kafirun", "An-Nasr", "Al-Masad", "Al-Ikhlas", "Al-Falaq", "Al-Humazah",
            "Al-Fil", "Quraish", "Al-Ma’un", "Al-Kauthar", "Al-Kafirun", "An-Nasr", "Al-Masad", "Al-Ikhlas", "Al-Falaq",
            "Al-Humazah", "Al-Fil", "Quraish", "Al-Ma’un", "Al-Kauthar", "Al-Kafirun", "An-Nasr", "Al-Masad", "Al-Ikhlas",
            "Al-Falaq", "Al-Masad", "Al-Ikhlas", "Al-Falaq", "An-Nas"
    };

    /**
     * Verse count of each surah, same length and order as surahNamesArb.
     */
    public static final String surahTotalVersus[] = {"40", "46", "42", "29", "19", "36", "25", "22", "17", "19", "26",
            "30", "20", "15", "21", "11", "8", "8", "19", "5", "8", "8", "11", "11", "8", "3", "9", "5", "4", "7", "3", "6",
            "3", "5", "4", "5", "6"
    };
}
