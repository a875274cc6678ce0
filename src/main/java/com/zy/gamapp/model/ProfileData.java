/*
 * Static option arrays for the profile pickers and the home filter. Parallel arrays pair by index:
 * jobs[i] lists the jobs of jobClassification[i], and cities[i] lists the cities of province[i].
 * These pairs have 10 and 34 entries. The home_filter_ copies are built from these by withAny,
 * which puts 不限 first in every list and adds a one-element {不限} row at index 0 of the nested
 * arrays, so indexes still line up after the shift.
 */
package com.zy.gamapp.model;

/**
 * The choices of the profile pickers (height, weight, job, hometown ...) and of the home filter,
 * whose lists begin with "不限" (any). Nested arrays run parallel to their first column.
 */
public class ProfileData {
    /**
     * Covers 140 to 210 inclusive, 71 entries from "140cm" to "210cm". weight below gives 86
     * entries, from "35KG" to "120KG".
     */
    public static final String[] height = range(140, 210, "cm");
    public static final String[] weight = range(35, 120, "KG");
    public static final String[] emotionalState = {"单身", "恋爱中", "已婚", "离异", "丧偶"};
    public static final String[] appointment = {"是", "否", "看情况"};
    public static final String[] education = {"初中及以下", "高中", "中专", "大专", "本科", "硕士", "博士"};
    public static final String[] monthIncom = {"3千以下", "3千-6千", "6千-1万", "1万-2万", "2万-5万", "5万以上"};
    public static final String[] buyCar = {"未购车", "已购车（经济型）", "已购车（中档型）", "已购车（豪华型）"};
    public static final String[] buyHouse = {"未购房", "已购房", "有贷款"};
    public static final String[] cohabitation = {"接受", "不接受", "看情况"};
    public static final String[] livingSituation = {"自己买的房", "和家人同住", "租房", "单位宿舍"};
    public static final String[] purposes = {"寻找灵魂伴侣", "找人聊天", "交朋友", "结婚"};
    public static final String[] hobbies = {"旅行", "摄影", "看书", "唱歌", "跳舞", "画画", "游戏", "逛街", "宠物", "手工"};
    public static final String[] sports = {"跑步", "健身", "游泳", "篮球", "足球", "羽毛球", "瑜伽", "骑行", "登山"};
    public static final String[] foods = {"火锅", "烧烤", "川菜", "粤菜", "日料", "西餐", "甜品", "小龙虾"};
    public static final String[] music = {"流行", "摇滚", "民谣", "古典", "说唱", "电子", "爵士"};
    public static final String[] movies = {"喜剧", "爱情", "动作", "科幻", "悬疑", "动画", "纪录片"};

    public static final String[] jobClassification = {"IT互联网", "金融", "教育", "医疗", "服务业", "制造业", "文化传媒", "公务员", "学生", "其他"};
    public static final String[][] jobs = {
            {"程序员", "产品经理", "设计师", "运营", "测试"},
            {"银行职员", "投资顾问", "会计", "保险"},
            {"教师", "培训师", "教务"},
            {"医生", "护士", "药剂师"},
            {"厨师", "导游", "销售", "客服"},
            {"工程师", "技术工人", "质检"},
            {"编辑", "记者", "主播", "演员"},
            {"公务员", "事业单位"},
            {"大学生", "研究生"},
            {"自由职业", "个体户", "其他"}
    };

    public static final String[] province = {"北京", "天津", "上海", "重庆", "河北", "山西", "辽宁", "吉林", "黑龙江", "江苏",
            "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "海南", "四川", "贵州", "云南", "陕西", "甘肃",
            "青海", "内蒙古", "广西", "西藏", "宁夏", "新疆", "香港", "澳门", "台湾"};
    public static final String[][] cities = {
            {"北京"}, {"天津"}, {"上海"}, {"重庆"},
            {"石家庄", "唐山", "保定", "邯郸"}, {"太原", "大同", "运城"}, {"沈阳", "大连", "鞍山"}, {"长春", "吉林", "延边"},
            {"哈尔滨", "齐齐哈尔", "大庆"}, {"南京", "苏州", "无锡", "徐州"}, {"杭州", "宁波", "温州", "金华"},
            {"合肥", "芜湖", "蚌埠"}, {"福州", "厦门", "泉州"}, {"南昌", "赣州", "九江"}, {"济南", "青岛", "烟台", "潍坊"},
            {"郑州", "洛阳", "开封"}, {"武汉", "宜昌", "襄阳"}, {"长沙", "株洲", "岳阳"}, {"广州", "深圳", "东莞", "佛山"},
            {"海口", "三亚"}, {"成都", "绵阳", "宜宾"}, {"贵阳", "遵义"}, {"昆明", "大理", "丽江"}, {"西安", "宝鸡", "咸阳"},
            {"兰州", "天水"}, {"西宁"}, {"呼和浩特", "包头"}, {"南宁", "桂林", "柳州"}, {"拉萨"}, {"银川"},
            {"乌鲁木齐", "喀什"}, {"香港"}, {"澳门"}, {"台北", "高雄"}
    };

    /**
     * Static fields initialise in the order written, so these must stay below the arrays they
     * copy, or they would read null.
     */
    public static final String[] home_filter_jobClassification = withAny(jobClassification);
    public static final String[][] home_filter_jobs = withAny(jobs);
    public static final String[] home_filter_province = withAny(province);
    /**
     * For example, province[4] is 河北 and sits at index 5 here, where home_filter_cities[5] is {不限,
     * 石家庄, 唐山, 保定, 邯郸}.
     */
    public static final String[][] home_filter_cities = withAny(cities);

    /**
     * Builds one string per integer from from to to, both included, so from equal to to gives one
     * entry.
     */
    private static String[] range(int from, int to, String unit) {
        String[] values = new String[to - from + 1];
        for (int i = from; i <= to; i++) {
            values[i - from] = i + unit;
        }
        return values;
    }

    private static String[] withAny(String[] values) {
        // Copies into a new array one element longer, leaving the source arrays as they are.
        String[] result = new String[values.length + 1];
        result[0] = "不限";
        System.arraycopy(values, 0, result, 1, values.length);
        return result;
    }

    private static String[][] withAny(String[][] values) {
        String[][] result = new String[values.length + 1][];
        // Index 0 pairs with the 不限 entry of the first-level list, so choosing any there offers
        // only 不限 below.
        result[0] = new String[]{"不限"};
        for (int i = 0; i < values.length; i++) {
            result[i + 1] = withAny(values[i]);
        }
        return result;
    }
}
