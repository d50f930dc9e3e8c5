/*
 * Abstract point on a curve from an EntryFactory, with field-element coordinates where both being
 * null marks the point at infinity. equals and hashCode follow that rule, so infinity only equals
 * infinity and hashes to 0. multiply screens the special cases and hands the rest to a lazily
 * created PowerFunction together with any Marker set through setPrecomputation; subclasses supply
 * the encoding and the group operations.
 */
package unnamed;

public abstract class Entity {

    // 该点所在的椭圆曲线
    EntryFactory curve;

    // 该点在有限域F上坐标x的坐标
    FieldElement x;

    // 该点在有效域F上坐标y的坐标
    FieldElement y;

    protected boolean initialized;
    // 点乘算法类 PowerSeriesStep 以及PowerFunction实现
    protected PowerSeriesStep multiplier = null;
    // Marker 系列点乘算法的处理实现结果
    protected Marker precomputation = null;

    static Lock lock = new Lock();

    protected Entity (EntryFactory curve, FieldElement x, FieldElement y) {
        this.curve = curve;
        this.x = x;
        this.y = y;
    }

    public EntryFactory getCurve() {
        return curve;
    }

    public FieldElement getX() {
        return x;
    }

    public FieldElement getY() {
        return y;
    }

    public boolean isInfinity() {
        return x == null && y == null;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any subclass qualifies, and the curve is not compared: equal coordinates alone make two
        // finite points equal.
        if (! (o instanceof Entity)) {
            return false;
        }
        Entity entity = (Entity) o;
        if (this.isInfinity()) {
            return entity.isInfinity();
        }
        return this.x.equals(entity.x) && this.y.equals(entity.y);
    }

    public int hashCode() {
        if (isInfinity()) {
            return 0;
        }
        return this.x.hashCode() ^ this.y.hashCode();
    }


    // 设置该点的点乘预计算结果
    void setPrecomputation(Marker preComp) {
        this.precomputation = preComp;
    }


    // 获得该点的编码
    public abstract byte[] getEncoded();

    // 椭圆曲线加法算法
    public abstract Entity add(Entity b);

    // 椭圆曲线减法算法
    public abstract Entity subtract(Entity b);

    // 取反操作
    public abstract Entity negate();

    // 计算 2P
    public abstract Entity twice();

    // 确保 multiplier 为非空，即确保点乘算法已产生
    synchronized void ensureMultiplier() {
        // Synchronized so that concurrent first calls to multiply end up sharing a single
        // PowerFunction.
        if (multiplier == null) {
            multiplier = new PowerFunction();
        }
    }

    // 椭圆曲线点乘 k·P
    public Entity multiply(Id multiplicator) {
        // Order matters: a negative factor is rejected first, infinity is returned unchanged for
        // any other factor, and only then does 0 map to the curve's empty entry. precomputation
        // may still be null when evaluate is called.
        if (multiplicator.signum() < 0) {
            throw new IllegalArgumentException("The multiplicator cannot be negative");
        }
        // 无穷远点乘以任意倍数仍为自身
        if (this.isInfinity()) {
            return this;
        }
        // 倍数为0 返回无穷远点
        if (multiplicator.signum() == 0) {
            return curve.createEmptyEntry();
        }

        ensureMultiplier();
        return multiplier.evaluate(this, multiplicator, precomputation);
    }


}
