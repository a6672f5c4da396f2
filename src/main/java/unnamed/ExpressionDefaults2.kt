/*
 * Holds shared defaults for expression parsing, created once when the object is first used. There
 * are constant expressions, type helpers that pair a default enum value with a ValueMatcher
 * variant, and validators built from fixed integers. @JvmField exposes each as a static field, so
 * Java callers read them directly without getters.
 */
package unnamed

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

object ExpressionDefaults2 {

    @JvmField
    val defaultScale: Expression<Double> = Expression.constant(1.0)

    @JvmField
    val defaultCount: Expression<Long> = Expression.constant(12)

    @JvmField
    val defaultUnit: Expression<DimensionUnit> = Expression.constant(DimensionUnit.SP)

    /**
     * The wrapped ShapeRecord has all three of its values set to null.
     */
    @JvmField
    val defaultBagAction: ExpressionHolder2 = ExpressionHolder2(ShapeRecord(null, null, null))

    @JvmField
    val defaultColor: Expression<Int> = Expression.constant(0x73000000)

    @JvmField
    val defaultAlpha: Expression<Double> = Expression.constant(0.0)

    @JvmField
    val defaultBackgroundColor: Expression<Int> = Expression.constant(-0x1000000)

    @JvmField
    val defaultVisibility: Expression<Visibility> = Expression.constant(Visibility.VISIBLE)

    /**
     * As with defaultBagAction, the wrapped BorderRecord has all three of its values set to null.
     */
    @JvmField
    val defaultShapeHolder: BorderHolder = BorderHolder(BorderRecord(null, null, null))

    /**
     * The default is whichever ValueTypeA constant is declared first, so reordering that enum
     * silently changes this default.
     */
    @JvmField
    val scaleTypeHelper: TypeHelper<ValueTypeA> = TypeHelper.from(ValueTypeA.values().first(), ValueMatcher.VARIANT_15)

    /**
     * The default is the first declared ValueTypeB constant, so it depends on enum declaration
     * order.
     */
    @JvmField
    val unitTypeHelper: TypeHelper<ValueTypeB> = TypeHelper.from(ValueTypeB.values().first(), ValueMatcher.VARIANT_16)

    @JvmField
    val spacingTypeHelper: TypeHelper<DimensionUnit> = TypeHelper.from(DimensionUnit.SP, ValueMatcher.VARIANT_17)

    /**
     * The default is the first declared ValueTypeG constant, so it depends on enum declaration
     * order.
     */
    @JvmField
    val alignmentTypeHelper: TypeHelper<ValueTypeG> = TypeHelper.from(ValueTypeG.values().first(), ValueMatcher.VARIANT_18)

    @JvmField
    val visibilityTypeHelper: TypeHelper<Visibility> = TypeHelper.from(Visibility.VISIBLE, ValueMatcher.VARIANT_19)

    /**
     * Each validator here is built from a different integer argument.
     */
    @JvmField
    val scaleValidator: Validator = Validator(23)

    @JvmField
    val countValidator: Validator = Validator(24)

    @JvmField
    val colorValidator: Validator = Validator(25)

    @JvmField
    val alphaValidator: Validator = Validator(26)

    @JvmField
    val sizeValidator: Validator = Validator(27)

    @JvmField
    val durationValidator: Validator = Validator(28)

    @JvmField
    val offsetValidator: Validator = Validator(29)

    @JvmField
    val lengthValidator: ValidatorHolder = ValidatorHolder(0)
}
