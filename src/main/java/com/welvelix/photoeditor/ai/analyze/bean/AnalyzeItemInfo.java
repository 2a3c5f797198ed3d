/*
 * Holds the analysis result for one face: age, gender, race and where the face was found.
 */
package com.welvelix.photoeditor.ai.analyze.bean;

/**
 * What the analysis found about one face.
 */
public class AnalyzeItemInfo {
    private int age;
    /**
     * Only gender has a getter, so it is the one field other code reads back. Age, race and region
     * are written through setters only.
     */
    private String gender;
    private String race;
    private AnalyzeRegion analyzeRegion;

    public void setAge(int age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setRace(String race) {
        this.race = race;
    }

    /**
     * Keeps the given region object itself, not a copy.
     */
    public void setAnalyzeRegion(AnalyzeRegion analyzeRegion) {
        this.analyzeRegion = analyzeRegion;
    }
}
