/*
 * Builds the option items shown on the profile-editing pager, each pairing a string key with a
 * title, a hint and one option list (or a parent list plus parallel child lists) from ProfileData.
 * Each create function picks a starting index: the position of the caller's saved value when it is
 * non-blank, otherwise a fixed preset entry, so indexOf gives -1 when the saved or preset text is
 * not in the list. The same string keys index the two icon maps, so a caller can look up an item's
 * drawables by its key. Items for home, purpose, living, cohabitation and car also switch isGuide
 * off.
 */
package com.zy.gamapp.ui.mine.editInfo

import com.zy.gamapp.R
import com.zy.gamapp.model.ProfileData
import com.zy.gamapp.ui.mine.editInfo.EditInfoPagerAdapter.EditInfoItem

/**
 * 编辑信息条目工厂。
 */
object EditInfoItemFactory {

    /**
     * The keys are plain strings passed into each EditInfoItem and used as keys of both icon maps;
     * renaming one here changes which map entries an item matches.
     */
    const val HIGHLY = "highly"
    const val WEIGHT = "weight"
    const val EMOTIONAL_STATUS = "emotionalStatus"
    const val RECEIVING_DATE = "receivingDate"
    const val EDUCATION_BACKGROUND = "educationBackground"
    const val JOB = "job"
    const val MONTHLY_INCOME = "monthlyIncome"
    const val HOME_ADDRESS = "homeAddress"
    const val SOUL_TAG = "soulTag"
    const val PURPOSE = "purpose"
    const val LIVING = "living"
    const val COHABITATION = "cohabitation"
    const val BUY_HOME = "buyHome"
    const val BUY_CAR = "buyCar"

    /**
     * Every key above has one entry here; a key added without an entry makes a lookup by that key
     * return null.
     */
    val ICON_RES_IDS = mapOf(
        HIGHLY to R.drawable.zentetec_tab_height,
        WEIGHT to R.drawable.zentetec_tab_weight,
        EMOTIONAL_STATUS to R.drawable.zentetec_tab_emotion,
        RECEIVING_DATE to R.drawable.zentetec_tab_date,
        EDUCATION_BACKGROUND to R.drawable.zentetec_tab_education,
        JOB to R.drawable.zentetec_tab_job,
        MONTHLY_INCOME to R.drawable.zentetec_tab_income,
        HOME_ADDRESS to R.drawable.zentetec_tab_hometown,
        SOUL_TAG to R.drawable.zentetec_tab_soul,
        PURPOSE to R.drawable.zentetec_tab_purpose,
        LIVING to R.drawable.zentetec_tab_living,
        COHABITATION to R.drawable.zentetec_tab_cohabitation,
        BUY_HOME to R.drawable.zentetec_tab_buy_home,
        BUY_CAR to R.drawable.zentetec_tab_buy_car
    )

    /**
     * Dot variants keyed the same way; several values repeat, e.g. PURPOSE and EMOTIONAL_STATUS
     * both map to the emotion dot, and LIVING and RECEIVING_DATE both to the date dot.
     */
    val DOT_ICON_RES_IDS = mapOf(
        HIGHLY to R.drawable.zentetec_tab_dot_height,
        WEIGHT to R.drawable.zentetec_tab_dot_weight,
        EMOTIONAL_STATUS to R.drawable.zentetec_tab_dot_emotion,
        RECEIVING_DATE to R.drawable.zentetec_tab_dot_date,
        EDUCATION_BACKGROUND to R.drawable.zentetec_tab_dot_education,
        JOB to R.drawable.zentetec_tab_dot_job,
        MONTHLY_INCOME to R.drawable.zentetec_tab_dot_income,
        HOME_ADDRESS to R.drawable.zentetec_tab_dot_hometown,
        SOUL_TAG to R.drawable.zentetec_tab_dot_soul,
        PURPOSE to R.drawable.zentetec_tab_dot_emotion,
        LIVING to R.drawable.zentetec_tab_dot_date,
        COHABITATION to R.drawable.zentetec_tab_dot_weight,
        BUY_HOME to R.drawable.zentetec_tab_dot_education,
        BUY_CAR to R.drawable.zentetec_tab_dot_job
    )

    /**
     * gender selects the preset only when initValue is blank: 1 starts at "170cm", any other value
     * at "160cm". A saved value such as "175cm" starts at its own index if it is in
     * ProfileData.height, else at -1.
     */
    fun createHeight(gender: Int, initValue: String = ""): EditInfoItem {
        val item = EditInfoItem(
            0, HIGHLY, "身高", "不要踮脚！不要谎报！", ProfileData.height
        )
        // Branch order matters: a non-blank initValue is checked before gender, so a saved height
        // is never replaced by the gender preset.
        item.defaultIndex = when {
            initValue.isNotBlank() -> ProfileData.height.indexOf(initValue)
            gender == 1 -> ProfileData.height.indexOf("170cm")
            else -> ProfileData.height.indexOf("160cm")
        }
        return item
    }

    /**
     * Same rule as createHeight: gender 1 presets "65KG", any other value "55KG", and a non-blank
     * saved value always takes priority.
     */
    fun createWeight(gender: Int, initValue: String = ""): EditInfoItem {
        val item = EditInfoItem(
            0, WEIGHT, "体重", "填写你的体重，让TA更了解你~", ProfileData.weight
        )
        item.defaultIndex = when {
            initValue.isNotBlank() -> ProfileData.weight.indexOf(initValue)
            gender == 1 -> ProfileData.weight.indexOf("65KG")
            else -> ProfileData.weight.indexOf("55KG")
        }
        return item
    }

    /**
     * isNotBlank treats a whitespace-only saved value like an empty one, so it falls back to the
     * "单身" preset instead of searching for the spaces.
     */
    fun createEmotionalState(initValue: String = ""): EditInfoItem {
        val item = EditInfoItem(
            0, EMOTIONAL_STATUS, "情感状态", "填写你的情感状态，让TA更了解你~", ProfileData.emotionalState
        )
        item.defaultIndex = if (initValue.isNotBlank()) ProfileData.emotionalState.indexOf(initValue)
        else ProfileData.emotionalState.indexOf("单身")
        return item
    }

    fun createAppointment(initValue: String = ""): EditInfoItem {
        val item = EditInfoItem(
            0, RECEIVING_DATE, "是否接受约会", "是否有约会的机会？", ProfileData.appointment
        )
        item.defaultIndex = if (initValue.isNotBlank()) ProfileData.appointment.indexOf(initValue)
        else ProfileData.appointment.indexOf("是")
        return item
    }

    fun createEducation(initValue: String = ""): EditInfoItem {
        val item = EditInfoItem(
            0, EDUCATION_BACKGROUND, "学历", "填写你的学历，让TA更了解你~", ProfileData.education
        )
        item.defaultIndex = if (initValue.isNotBlank()) ProfileData.education.indexOf(initValue)
        else ProfileData.education.indexOf("大专")
        return item
    }

    /**
     * The preset "6千-1万" must match an entry of ProfileData.monthIncom character for character; a
     * changed label makes the default index -1.
     */
    fun createMonthlyIncome(initValue: String = ""): EditInfoItem {
        val item = EditInfoItem(
            0, MONTHLY_INCOME, "月收入", "填写你的月收入，让TA更了解你~", ProfileData.monthIncom
        )
        item.defaultIndex = if (initValue.isNotBlank()) ProfileData.monthIncom.indexOf(initValue)
        else ProfileData.monthIncom.indexOf("6千-1万")
        return item
    }

    /**
     * Two-level picker: defaultIndex selects a category in jobClassification and defaultIndex2 a
     * job inside the matching ProfileData.jobs list, so jobs must stay parallel to
     * jobClassification.
     */
    fun createJob(initValue1: String = "", initValue2: String = ""): EditInfoItem {
        val item = EditInfoItem(
            1, JOB, "职业", "填写你的职业，让TA更了解你~", ProfileData.jobClassification, ProfileData.jobs
        )
        item.defaultIndex = if (initValue1.isNotBlank()) ProfileData.jobClassification.indexOf(initValue1)
        else ProfileData.jobClassification.indexOf("其他")
        // A -1 defaultIndex falls back to the first category's jobs, as the picker does.
        val jobs = ProfileData.jobs.getOrElse(item.defaultIndex) { ProfileData.jobs[0] }
        // The job is searched only within the resolved category's list; if that list does not
        // contain "自由职业" or the saved job, defaultIndex2 is -1.
        item.defaultIndex2 = if (initValue2.isNotBlank()) {
            jobs.indexOf(initValue2)
        } else {
            jobs.indexOf("自由职业")
        }
        return item
    }

    /**
     * Unlike the other items, a blank province or city falls back to index 0 rather than to a
     * named preset.
     */
    fun createHomeAddress(initValue1: String = "", initValue2: String = ""): EditInfoItem {
        val item = EditInfoItem(
            1, HOME_ADDRESS, "家乡", "选择自己的家乡，让TA更了解你", ProfileData.province, ProfileData.cities
        )
        // A non-blank city is looked up only in the cities of the resolved province, so a real
        // city paired with an unknown province is searched in the first province's list and may
        // give -1.
        item.defaultIndex = if (initValue1.isNotBlank()) ProfileData.province.indexOf(initValue1) else 0
        item.defaultIndex2 = if (initValue2.isNotBlank()) {
            // cities must stay parallel to province; an unknown province gives -1, which falls
            // back to the first province's cities, as the picker does.
            ProfileData.cities.getOrElse(item.defaultIndex) { ProfileData.cities[0] }.indexOf(initValue2)
        } else {
            0
        }
        return item
    }

    fun createBuyHouse(initValue: String = ""): EditInfoItem {
        val item = EditInfoItem(
            0, BUY_HOME, "是否购房", "有属于自己的小窝吗？", ProfileData.buyHouse
        )
        item.defaultIndex = if (initValue.isNotBlank()) {
            ProfileData.buyHouse.indexOf(initValue)
        } else {
            ProfileData.buyHouse.indexOf("已购房")
        }
        // isGuide is turned off for this and the following items, unlike the items created above.
        item.isGuide = false
        return item
    }

    fun createPurpose(initValue: String = ""): EditInfoItem {
        val item = EditInfoItem(
            0, PURPOSE, "交友目的", "你的交友目的是？", ProfileData.purposes
        )
        item.defaultIndex = if (initValue.isNotBlank()) {
            ProfileData.purposes.indexOf(initValue)
        } else {
            ProfileData.purposes.indexOf("寻找灵魂伴侣")
        }
        item.isGuide = false
        return item
    }

    /**
     * The "自己买的房" preset is chosen independently of the createBuyHouse answer; nothing here links
     * the two items' indices.
     */
    fun createLivingSituation(initValue: String = ""): EditInfoItem {
        val item = EditInfoItem(
            0, LIVING, "居住情况", "选择当前的居住情况", ProfileData.livingSituation
        )
        item.defaultIndex = if (initValue.isNotBlank()) {
            ProfileData.livingSituation.indexOf(initValue)
        } else {
            ProfileData.livingSituation.indexOf("自己买的房")
        }
        item.isGuide = false
        return item
    }

    fun createCohabitation(initValue: String = ""): EditInfoItem {
        val item = EditInfoItem(
            0, COHABITATION, "婚前同居", "接受和TA一起生活吗？", ProfileData.cohabitation
        )
        item.defaultIndex = if (initValue.isNotBlank()) {
            ProfileData.cohabitation.indexOf(initValue)
        } else {
            ProfileData.cohabitation.indexOf("接受")
        }
        item.isGuide = false
        return item
    }

    /**
     * The preset includes full-width parentheses, so it matches only a ProfileData.buyCar entry
     * written with the same characters.
     */
    fun createBuyCar(initValue: String = ""): EditInfoItem {
        val item = EditInfoItem(
            0, BUY_CAR, "是否购车", "有属于自己的爱车吗？", ProfileData.buyCar
        )
        item.defaultIndex = if (initValue.isNotBlank()) {
            ProfileData.buyCar.indexOf(initValue)
        } else {
            ProfileData.buyCar.indexOf("已购车（经济型）")
        }
        item.isGuide = false
        return item
    }
}
