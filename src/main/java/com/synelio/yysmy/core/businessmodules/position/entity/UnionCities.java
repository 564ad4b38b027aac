/*
 * City record that fastjson parses, holding code, name, home page id, id, needPwd and a list of
 * inner cells carrying those same fields.
 */
package com.synelio.yysmy.core.businessmodules.position.entity;

import java.util.List;

public class UnionCities {

    public String cityCode;
    public String cityName;
    public int homePageId;
    public int id;
    public int needPwd;
    public List<CityCell> unionCitysList;

    public class CityCell {

        public String cityCode;
        public String cityName;
        public int homePageId;
        public int id;
        public int needPwd;

    }

}
