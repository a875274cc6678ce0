package dateutil

import java.util.Calendar
import java.util.GregorianCalendar

/** Number of days of [month] (1 to 12) in [year], leap years counted. */
fun getDaysInMonth(year: Int, month: Int): Int =
    GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH)
