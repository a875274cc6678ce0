package app.language;

import java.util.HashMap;
import java.util.Map;

/**
 * Two-way lookup between two-letter and three-letter language codes, filled once by the static
 * block below. Lookups are exact and case-sensitive: "EN" or "en-US" finds nothing and returns
 * null.
 */
public class LanguageCodes {
    /**
     * Public and mutable, so any caller can add or remove entries at run time; the two maps then
     * stay mirror images only if every write goes through addPair.
     */
    public static Map<String, String> twoToThreeLetter = new HashMap<>();
    public static Map<String, String> threeToTwoLetter = new HashMap<>();

    /**
     * Writes both directions in one call so each map stays the inverse of the other. A code
     * already present is overwritten silently, and if one three-letter code were paired with two
     * different two-letter codes, the reverse map would keep only the last pair while the forward
     * map kept both. Null keys and values are accepted, since HashMap allows them.
     */
    public static void addPair(String two, String three) {
        twoToThreeLetter.put(two, three);
        threeToTwoLetter.put(three, two);
    }

    static {
        addPair("ab", "abk"); // Abkhaz
        addPair("aa", "aar"); // Afar
        addPair("af", "afr"); // Afrikaans
        addPair("ak", "aka"); // Akan
        addPair("sq", "sqi"); // Albanian
        addPair("am", "amh"); // Amharic
        addPair("ar", "ara"); // Arabic
        addPair("an", "arg"); // Aragonese
        addPair("hy", "hye"); // Armenian
        addPair("as", "asm"); // Assamese
        addPair("av", "ava"); // Avaric
        addPair("ae", "ave"); // Avestan
        addPair("ay", "aym"); // Aymara
        addPair("az", "aze"); // Azerbaijani
        addPair("bm", "bam"); // Bambara
        addPair("ba", "bak"); // Bashkir
        addPair("eu", "eus"); // Basque
        addPair("be", "bel"); // Belarusian
        addPair("bn", "ben"); // Bengali
        addPair("bh", "bih"); // Bihari languages
        addPair("bi", "bis"); // Bislama
        addPair("bs", "bos"); // Bosnian
        addPair("br", "bre"); // Breton
        addPair("bg", "bul"); // Bulgarian
        addPair("my", "mya"); // Burmese
        addPair("ca", "cat"); // Catalan; Valencian
        addPair("ch", "cha"); // Chamorro
        addPair("ce", "che"); // Chechen
        addPair("ny", "nya"); // Chichewa; Chewa; Nyanja
        addPair("zh", "zho"); // Chinese
        addPair("cv", "chv"); // Chuvash
        addPair("kw", "cor"); // Cornish
        addPair("co", "cos"); // Corsican
        addPair("cr", "cre"); // Cree
        addPair("hr", "hrv"); // Croatian
        addPair("cs", "ces"); // Czech
        addPair("da", "dan"); // Danish
        addPair("dv", "div"); // Divehi; Maldivian
        addPair("nl", "nld"); // Dutch; Flemish
        addPair("dz", "dzo"); // Dzongkha
        addPair("en", "eng"); // English
        addPair("eo", "epo"); // Esperanto
        addPair("et", "est"); // Estonian
        addPair("ee", "ewe"); // Ewe
        addPair("fo", "fao"); // Faroese
        addPair("fj", "fij"); // Fijian
        addPair("fi", "fin"); // Finnish
        addPair("fr", "fra"); // French
        addPair("ff", "ful"); // Fulah
        addPair("gl", "glg"); // Galician
        addPair("ka", "kat"); // Georgian
        addPair("de", "deu"); // German
        addPair("el", "ell"); // Greek, Modern (1453-)
        addPair("gn", "grn"); // Guarani
        addPair("gu", "guj"); // Gujarati
        addPair("ht", "hat"); // Haitian; Haitian Creole
        addPair("ha", "hau"); // Hausa
        addPair("he", "heb"); // Hebrew
        addPair("hz", "her"); // Herero
        addPair("hi", "hin"); // Hindi
        addPair("ho", "hmo"); // Hiri Motu
        addPair("hu", "hun"); // Hungarian
        addPair("ia", "ina"); // Interlingua (International Auxiliary Language Association)
        addPair("id", "ind"); // Indonesian
        addPair("ie", "ile"); // Interlingue; Occidental
        addPair("ga", "gle"); // Irish
        addPair("ig", "ibo"); // Igbo
        addPair("ik", "ipk"); // Inupiaq
        addPair("io", "ido"); // Ido
        addPair("is", "isl"); // Icelandic
        addPair("it", "ita"); // Italian
        addPair("iu", "iku"); // Inuktitut
        addPair("ja", "jpn"); // Japanese
        addPair("jv", "jav"); // Javanese
        addPair("kl", "kal"); // Kalaallisut; Greenlandic
        addPair("kn", "kan"); // Kannada
        addPair("kr", "kau"); // Kanuri
        addPair("ks", "kas"); // Kashmiri
        addPair("kk", "kaz"); // Kazakh
        addPair("km", "khm"); // Central Khmer
        addPair("ki", "kik"); // Kikuyu; Gikuyu
        addPair("rw", "kin"); // Kinyarwanda
        addPair("ky", "kir"); // Kirghiz; Kyrgyz
        addPair("kv", "kom"); // Komi
        addPair("kg", "kon"); // Kongo
        addPair("ko", "kor"); // Korean
        addPair("ku", "kur"); // Kurdish
        addPair("kj", "kua"); // Kuanyama; Kwanyama
        addPair("la", "lat"); // Latin
        addPair("lb", "ltz"); // Luxembourgish; Letzeburgesch
        addPair("lg", "lug"); // Luganda
        addPair("li", "lim"); // Limburgan; Limburger; Limburgish
        addPair("ln", "lin"); // Lingala
        addPair("lo", "lao"); // Lao
        addPair("lt", "lit"); // Lithuanian
        addPair("lu", "lub"); // Luba-Katanga
        addPair("lv", "lav"); // Latvian
        addPair("gv", "glv"); // Manx
        addPair("mk", "mkd"); // Macedonian
        addPair("mg", "mlg"); // Malagasy
        addPair("ms", "msa"); // Malay
        addPair("ml", "mal"); // Malayalam
        addPair("mt", "mlt"); // Maltese
        addPair("mi", "mri"); // Maori
        addPair("mr", "mar"); // Marathi
        addPair("mh", "mah"); // Marshallese
        addPair("mn", "mon"); // Mongolian
        addPair("na", "nau"); // Nauru
        addPair("nv", "nav"); // Navajo; Navaho
        addPair("nd", "nde"); // Ndebele, North; North Ndebele
        addPair("ne", "nep"); // Nepali
        addPair("ng", "ndo"); // Ndonga
        addPair("nb", "nob"); // Bokmål, Norwegian; Norwegian Bokmal
        addPair("nn", "nno"); // Norwegian Nynorsk; Nynorsk, Norwegian
        // "no" sits beside "nb" and "nn" as its own pair; each maps only to its own three-letter
        // code, so "nob" converts back to "nb", never to "no".
        addPair("no", "nor"); // Norwegian
        addPair("ii", "iii"); // Sichuan Yi; Nuosu
        addPair("nr", "nbl"); // Ndebele, South; South Ndebele
        addPair("oc", "oci"); // Occitan (post 1500)
        addPair("oj", "oji"); // Ojibwa
        addPair("cu", "chu"); // Church Slavic; Old Slavonic; Church Slavonic; Old Bulgarian; Old Church Slavonic
        addPair("om", "orm"); // Oromo
        addPair("or", "ori"); // Oriya
        addPair("os", "oss"); // Ossetian; Ossetic
        addPair("pa", "pan"); // Panjabi; Punjabi
        addPair("pi", "pli"); // Pali
        addPair("fa", "fas"); // Persian
        addPair("pl", "pol"); // Polish
        addPair("ps", "pus"); // Pushto; Pashto
        addPair("pt", "por"); // Portuguese
        addPair("qu", "que"); // Quechua
        addPair("rm", "roh"); // Romansh
        addPair("rn", "run"); // Rundi
        addPair("ro", "ron"); // Romanian; Moldavian; Moldovan
        addPair("ru", "rus"); // Russian
        addPair("sa", "san"); // Sanskrit
        addPair("sc", "srd"); // Sardinian
        addPair("sd", "snd"); // Sindhi
        addPair("se", "sme"); // Northern Sami
        addPair("sm", "smo"); // Samoan
        addPair("sg", "sag"); // Sango
        addPair("sr", "srp"); // Serbian
        addPair("gd", "gla"); // Gaelic; Scottish Gaelic
        addPair("sn", "sna"); // Shona
        addPair("si", "sin"); // Sinhala; Sinhalese
        addPair("sk", "slk"); // Slovak
        addPair("sl", "slv"); // Slovenian
        addPair("so", "som"); // Somali
        addPair("st", "sot"); // Sotho, Southern
        addPair("es", "spa"); // Spanish; Castilian
        addPair("su", "sun"); // Sundanese
        addPair("sw", "swa"); // Swahili
        addPair("ss", "ssw"); // Swati
        addPair("sv", "swe"); // Swedish
        addPair("ta", "tam"); // Tamil
        addPair("te", "tel"); // Telugu
        addPair("tg", "tgk"); // Tajik
        addPair("th", "tha"); // Thai
        addPair("ti", "tir"); // Tigrinya
        addPair("bo", "bod"); // Tibetan
        addPair("tk", "tuk"); // Turkmen
        addPair("tl", "tgl"); // Tagalog; Pilipino
        addPair("tn", "tsn"); // Tswana
        addPair("to", "ton"); // Tonga (Tonga Islands)
        addPair("tr", "tur"); // Turkish
        addPair("ts", "tso"); // Tsonga
        addPair("tt", "tat"); // Tatar
        addPair("tw", "twi"); // Twi
        addPair("ty", "tah"); // Tahitian
        addPair("ug", "uig"); // Uighur; Uyghur
        addPair("uk", "ukr"); // Ukrainian
        addPair("ur", "urd"); // Urdu
        addPair("uz", "uzb"); // Uzbek
        addPair("ve", "ven"); // Venda
        addPair("vi", "vie"); // Vietnamese
        addPair("vo", "vol"); // Volapuk
        addPair("wa", "wln"); // Walloon
        addPair("cy", "cym"); // Welsh
        addPair("wo", "wol"); // Wolof
        addPair("fy", "fry"); // Western Frisian
        addPair("xh", "xho"); // Xhosa
        addPair("yi", "yid"); // Yiddish
        addPair("yo", "yor"); // Yoruba
        addPair("za", "zha"); // Zhuang; Chuang
        addPair("zu", "zul"); // Zulu
    }

    /**
     * Returns null for any code not added, including null input and the empty string; callers must
     * handle null rather than expect a fallback. For example "de" gives "deu", while "ger" is not
     * a key and gives null.
     */
    public static String toThreeLetter(String twoLetterCode) {
        return twoToThreeLetter.get(twoLetterCode);
    }

    /**
     * Returns null for unknown codes, and the inverse holds only for pairs written here:
     * toTwoLetter(toThreeLetter("fr")) gives "fr" back.
     */
    public static String toTwoLetter(String threeLetterCode) {
        return threeToTwoLetter.get(threeLetterCode);
    }
}
