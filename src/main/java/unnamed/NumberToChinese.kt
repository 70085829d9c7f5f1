/*
 * Spells an integer of one to five digits in Chinese numerals by recursion. The leading digit gets
 * its place word, and a 零 is inserted when the remainder has fewer digits than the next place
 * needs. The remainder is then converted the same way, and inputs of six or more characters give
 * an empty string.
 */
package unnamed

/**
 * Describe :将数字转换成中文
 */
class NumberToChinese {
    companion object {
        fun convert(intInput: Int): String {
            val input = intInput.toString()
            var output = ""
            // Zero reaches this branch and gives an empty string, so a zero remainder adds
            // nothing: 20 gives 二十 and 300 gives 三百.
            if (input.length == 1)
                output += toChineseDigit(intInput)
            else
                if (input.length == 2) {
                    // For 10..19 the leading 一 is dropped, so 15 gives 十五, while 25 gives 二十五.
                    output = "" + (if (input.substring(0, 1) == "1") "十" else toChineseDigit(intInput / 10) + "十") + convert(
                            intInput % 10)
                } else if (input.length == 3) {
                    output = toChineseDigit(intInput / 100) + "百"
                    val remainder = intInput % 100
                    // A remainder shorter than two digits means the tens place is zero, so 105
                    // gives 一百零五; a zero remainder adds no 零.
                    output += if (remainder != 0 && remainder.toString().length < 2) "零" else ""
                    // After a higher place the "一" of 10..19 is kept: 110 gives "一百一十".
                    output += (if (remainder in 10..19) "一" else "") + convert(remainder)
                } else if (input.length == 4) {
                    output = toChineseDigit(intInput / 1000) + "千"
                    val remainder = intInput % 1000
                    // The same rule applies one place higher: 2010 leaves remainder 10, which has
                    // two digits, so 零 is added and then 一十, giving 二千零一十.
                    output += if (remainder != 0 && remainder.toString().length < 3) "零" else ""
                    output += (if (remainder in 10..19) "一" else "") + convert(remainder)
                } else if (input.length == 5) {
                    output = toChineseDigit(intInput / 10000) + "萬"
                    val remainder = intInput % 10000
                    output += if (remainder != 0 && remainder.toString().length < 4) "零" else ""
                    output += (if (remainder in 10..19) "一" else "") + convert(remainder)
                }
            return output
        }

        /**
         * Maps 1..9 to their numerals, and any other value, including 0, gives an empty string.
         */
        private fun toChineseDigit(digit: Int): String {
            var output = ""
            when (digit) {
                1 -> output = "一"
                2 -> output = "二"
                3 -> output = "三"
                4 -> output = "四"
                5 -> output = "五"
                6 -> output = "六"
                7 -> output = "七"
                8 -> output = "八"
                9 -> output = "九"
            }
            return output
        }

    }
}
