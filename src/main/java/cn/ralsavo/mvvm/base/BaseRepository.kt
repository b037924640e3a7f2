/*
 * Empty open base that BaseViewModel's type parameter R must extend.
 */
package cn.ralsavo.mvvm.base

open class BaseRepository
