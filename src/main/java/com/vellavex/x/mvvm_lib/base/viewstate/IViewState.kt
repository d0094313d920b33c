/*
 * Declares an empty marker interface with no members, for view-state types to implement.
 */
package com.vellavex.x.mvvm_lib.base.viewstate

interface IViewState
