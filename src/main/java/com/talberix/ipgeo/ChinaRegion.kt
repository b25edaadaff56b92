/*
 * Mutable holder for a province list, each with cities, each with district names.
 */
package com.talberix.ipgeo

class ChinaRegion {

    class Province {

        var name = ""

        var cities: List<City> = listOf()

    }

    class City {

        var name = ""

        var districts: List<String> = listOf()

    }

    var provinces: List<Province> = listOf()

}
