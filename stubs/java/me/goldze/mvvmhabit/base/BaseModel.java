// Stand-in for MVVMHabit's BaseModel (me.goldze.mvvmhabit), which no registry serves: the base of
// the app's repository; it holds no state of its own.
package me.goldze.mvvmhabit.base;

public class BaseModel {
}
