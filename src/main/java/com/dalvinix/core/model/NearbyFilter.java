/*
 * Holds the five parts of the nearby filter (time, gender, relation, smart mode and associate
 * mode), and none of them can become null, because every setter swaps null for the default. The
 * same defaults appear in the field initialisers, init, isInitFilter and each setter's null
 * branch, so changing a default means changing all of them together. equals compares the five
 * parts by identity, which works because they are enum constants.
 */
package com.dalvinix.core.model;

/***
 * 附近(意向)过滤器
 * 
 */
public class NearbyFilter {
    private TimeType timeType = TimeType.NO_LIMIT;
    private GenderType genderType = GenderType.NO_LIMIT;
    private RelationType relationType = RelationType.NO_LIMIT;
    private SmartType smartType = SmartType.ON;
    private AssociateType associateType = AssociateType.ON;

    public NearbyFilter() {
    }

    /**
     * Routes every argument through its setter, so a null part becomes its default. For example,
     * passing all nulls equals new NearbyFilter().
     */
    public NearbyFilter(TimeType _timeType, GenderType _genderType, RelationType _relationType, SmartType _smartType, AssociateType _associateType) {
        setTimeType(_timeType);
        setGenderType(_genderType);
        setRelationType(_relationType);
        setSmartType(_smartType);
        setAssociateType(_associateType);
    }

    @Override
    public boolean equals(Object o) {
        // A null argument or any other type returns false, since instanceof is false for both.
        if (o instanceof NearbyFilter) {
            NearbyFilter temp = (NearbyFilter) o;
            return timeType == temp.getTimeType() && genderType == temp.getGenderType() && relationType == temp.getRelationType()
                    && smartType == temp.getSmartType() && associateType == temp.getAssociateType();
        }
        return false;
    }

    public AssociateType getAssociateType() {
        return associateType;
    }

    public GenderType getGenderType() {
        return genderType;
    }

    public RelationType getRelationType() {
        return relationType;
    }

    public SmartType getSmartType() {
        return smartType;
    }

    public TimeType getTimeType() {
        return timeType;
    }

    /**
     * Resets every part to its default and returns this so calls can be chained. For example,
     * filter.init().isInitFilter() is true.
     */
    public NearbyFilter init() {
        timeType = TimeType.NO_LIMIT;
        genderType = GenderType.NO_LIMIT;
        relationType = RelationType.NO_LIMIT;
        smartType = SmartType.ON;
        associateType = AssociateType.ON;
        return this;
    }

    /**
     * True only when all five parts equal the defaults that init sets.
     */
    public boolean isInitFilter() {
        return timeType == TimeType.NO_LIMIT && genderType == GenderType.NO_LIMIT && relationType == RelationType.NO_LIMIT
                && smartType == SmartType.ON && associateType == AssociateType.ON;
    }

    /**
     * Matches the default state except that relation must be FRIENDSTER. Changing any of the other
     * four parts makes it false.
     */
    public boolean isOnlyFriendster() {
        return timeType == TimeType.NO_LIMIT && genderType == GenderType.NO_LIMIT && relationType == RelationType.FRIENDSTER
                && smartType == SmartType.ON && associateType == AssociateType.ON;
    }

    /**
     * Null resets to ON. The other setters below follow the same null-to-default rule.
     */
    public void setAssociateType(AssociateType associateType) {
        if (associateType == null) this.associateType = AssociateType.ON;
        else
            this.associateType = associateType;
    }

    public void setGenderType(GenderType genderType) {
        if (genderType == null) this.genderType = GenderType.NO_LIMIT;
        else
            this.genderType = genderType;
    }

    public void setRelationType(RelationType relationType) {
        if (relationType == null) this.relationType = RelationType.NO_LIMIT;
        else
            this.relationType = relationType;
    }

    public void setSmartType(SmartType smartType) {
        if (smartType == null) this.smartType = SmartType.ON;
        else
            this.smartType = smartType;
    }

    public void setTimeType(TimeType timeType) {
        if (timeType == null) this.timeType = TimeType.NO_LIMIT;
        else
            this.timeType = timeType;
    }
}
