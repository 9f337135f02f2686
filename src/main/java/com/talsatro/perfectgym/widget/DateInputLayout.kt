/*
 * Holds a date field that displays `birthDate` as a localized long date. Tapping the field opens a
 * `DatePickerDialog` that starts at the current `birthDate`, or today. The picker cannot go past
 * `now`, or past the real clock when `now` is unset. A picked date goes back through the
 * `birthDate` setter, which refreshes the text.
 */
package com.talsatro.perfectgym.widget

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.DateInputLayoutBinding
import com.talsatro.perfectgym.util.getDisplayLocalizedLongDate
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import java.time.Instant
import java.time.LocalDate

class DateInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * The picker gives zero-based months, so picking month 0 stores January (1).
     */
    private val onDateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
        birthDate = LocalDate.of(year, month + 1, day)
    }
    /**
     * When set, this replaces the current clock as the picker's latest selectable moment.
     */
    var now: Instant? = null

    var birthDate: LocalDate? = null
        set(value) {
            field = value
            // A null date clears the field's text.
            binding.dateEditText.setText(value?.let { getDisplayLocalizedLongDate(it) })
        }

    private val binding: DateInputLayoutBinding

    init {
        inflate(R.layout.date_input_layout, attachToRoot = true)
        binding = DateInputLayoutBinding.bind(this)

        binding.dateEditText.throttledClicks()
            .subscribeForever { showDatePicker(context) }
    }

    private fun showDatePicker(context: Context) {
        val date = birthDate ?: LocalDate.now()
        DatePickerDialog(
            context, onDateSetListener, date.year, date.monthValue - 1, date.dayOfMonth
        ).apply {
            // Limits the picker's latest selectable date to `now` or the current instant.
            datePicker.maxDate = (now ?: Instant.now()).toEpochMilli()
        }.show()
    }
}
