package com.pelrebex.background.remover.change.bg

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = this.function

    override fun onChanged(value: Any?) {
        this.function.invoke(value)
    }

    /**
     * Equality and hash follow the wrapped function, so two wrappers of one lambda are equal
     * observers.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            functionDelegate == other.functionDelegate
        } else false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
