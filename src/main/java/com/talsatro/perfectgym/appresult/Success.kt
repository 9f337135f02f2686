/*
 * Root marker interface that successful outcomes, such as CallSuccess, extend.
 */
package com.talsatro.perfectgym.appresult

interface Success : Result
