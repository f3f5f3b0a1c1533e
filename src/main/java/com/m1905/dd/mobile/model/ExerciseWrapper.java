/*
 * Wraps one BaseExercise in a BaseBean subclass; the getter returns null until setExercise is
 * called.
 */
package com.m1905.dd.mobile.model;

public class ExerciseWrapper extends BaseBean {
    private BaseExercise exercise;

    public BaseExercise getExercise() {
        return exercise;
    }

    public void setExercise(BaseExercise exercise) {
        this.exercise = exercise;
    }
}
