/*
 * Holds one substance's solubility row, with its raw formula and twelve raw per-temperature cells,
 * and turns it into display-ready data. parseSolubilityValues must run after the raw fields are
 * set. It first builds an HTML formula with subscripts and middle dots, then fills three arrays
 * that follow the same column order as the companion's temperatures. Each cell becomes either a
 * letter code mapped to a localized string and category, NO_DATA when null or empty, or a parsed
 * number with optional temperature, ml unit and ×10 exponent. Resources come from
 * MyApplication.getInstance(), so the application instance must exist before parsing.
 */
package com.telrivio.develop.periodicelementtable.solubility

import android.content.Context
import android.util.Log
import com.telrivio.develop.periodicelementtable.MyApplication
import com.telrivio.develop.periodicelementtable.R
import com.telrivio.develop.periodicelementtable.enums.Solubility
import java.io.Serializable
import java.util.regex.Pattern
import kotlin.math.pow

/**
 * The four arrays are sized by columns, which defaults to 12, one slot per solubilityAt field.
 * They stay null until parseSolubilityValues fills them, and an entry at index i always refers to
 * the temperature at index i of getTemperatures().
 */
class SolubilityDB(
    var number:Int? = -1,
    var substanceName:String? = "",
    var substanceFormulaRaw:String="",
    var solubilityAt0C:String? = "",
    var solubilityAt10C:String? = "",
    var solubilityAt15C:String? = "",
    var solubilityAt20C:String? = "",
    var solubilityAt30C:String? = "",
    var solubilityAt40C:String? = "",
    var solubilityAt50C:String? = "",
    var solubilityAt60C:String? = "",
    var solubilityAt70C:String? = "",
    var solubilityAt80C:String? = "",
    var solubilityAt90C:String? = "",
    var solubilityAt100C:String? = "",
    var unit:String? = null,
    private val columns:Int = 12,
    var substanceFormula:String="",
    private var solubilityRawTexts:Array<String?> = arrayOfNulls<String>(columns),//raw: "S", "SS", "I", "R", "dec", "miscible", "O", empty or numeric
    private var solubilityValues:Array<Double?> = arrayOfNulls(columns),
    var solubilityTexts:Array<String?> = arrayOfNulls(columns),
    var solubilitTypes:Array<Solubility?> = arrayOfNulls(columns)
):Serializable {

    /**
     * The formula regex skips digits right after a period, so a hydrate coefficient stays full
     * size. For example, "CuSO4.5H2O" becomes
     * "CuSO<sub><small>4</small></sub>·5H<sub><small>2</small></sub>O". The 5 is not subscripted,
     * and the period becomes the middle dot.
     */
    fun parseSolubilityValues() {
        //substanceFormula: Replace digits with <sub><small>'DIGIT'</small></sub>
        //exclude digits following a period (e.g. the decimals of 0.02)
        substanceFormula = substanceFormulaRaw.replace("(?<!\\.)(?<!\\.[0-9])([0-9]+)".toRegex(), "<sub><small>$1</small></sub>")
        //Substitute remaining periods with a middle dot
        substanceFormula= substanceFormula.replace("\\.".toRegex(),"\u00b7")
        // The raw array is rebuilt from the twelve fields on every call, so edits to a
        // solubilityAt field show up only after parsing again.
        solubilityRawTexts = arrayOf(
            solubilityAt0C, solubilityAt10C, solubilityAt15C, solubilityAt20C,
            solubilityAt30C, solubilityAt40C, solubilityAt50C, solubilityAt60C,
            solubilityAt70C, solubilityAt80C, solubilityAt90C, solubilityAt100C)
        val ctx: Context = MyApplication.getInstance()
        for(i in solubilityValues.indices){
            // A null or empty cell goes to the final else branch, which sets value 0.0, text ""
            // and NO_DATA.
            if(solubilityRawTexts[i]!=null && solubilityRawTexts[i]!=""){
                // The letter codes match only exact, case-sensitive text. Each code sets its value
                // to 0.0, so for these cells only the type and text carry meaning.
                when(solubilityRawTexts[i]){
                    "S"-> {
                        solubilityValues[i] = 0.0
                        solubilityTexts[i] = ctx.resources.getString(R.string.soluble_s)
                        solubilitTypes[i] = Solubility.SOLUBLE
                    }
                    "SS"-> {
                        solubilityValues[i] = 0.0
                        solubilityTexts[i] = ctx.resources.getString(R.string.slightly_soluble_ss)
                        solubilitTypes[i] = Solubility.SLIGHTLY_SOLUBLE
                    }
                    "I"-> {
                        solubilityValues[i] = 0.0
                        solubilityTexts[i] = ctx.resources.getString(R.string.insoluble_i)
                        solubilitTypes[i] = Solubility.INSOLUBLE
                    }
                    "R"-> {
                        solubilityValues[i] = 0.0
                        solubilityTexts[i] = ctx.resources.getString(R.string.reacts_with_water_r)
                        solubilitTypes[i] = Solubility.REACTION_WITH_WATER
                    }
                    "dec"-> {
                        solubilityValues[i] = 0.0
                        solubilityTexts[i] = ctx.resources.getString(R.string.decomposition_d)
                        solubilitTypes[i] = Solubility.DECOMPOSITION
                    }
                    "miscible"->{
                        solubilityValues[i] = 0.0
                        solubilityTexts[i] = ctx.resources.getString(R.string.miscible_m)
                        solubilitTypes[i] = Solubility.MISCIBLE
                    }
                    "O"-> {
                        solubilityValues[i] = 0.0
                        solubilityTexts[i] = ctx.resources.getString(R.string.other_solubility_o)
                        solubilitTypes[i] = Solubility.OTHER
                    }
                    else-> {
                        //Normal numberish
                        //Convert Strings to numbers
                        var cleanedSolText = solubilityRawTexts[i]
                        var temperatureText = ""
                        var unitText = ""
                        //temperature in ℃ given in the text
                        val matcherTempInCelsius = celsiusPattern.matcher(cleanedSolText)
                        // matches() anchors the whole string, so the "(NN℃)" group must come last
                        // and hold one or two digits. group(1) keeps the parentheses.
                        if (matcherTempInCelsius.matches()) {
                            temperatureText = matcherTempInCelsius.group(1)
                            // The "(NN℃)" group and the space before it are removed before the
                            // unit and number steps, so only the value is left to parse. Example:
                            // "35.2 (25℃)" becomes "35.2" and the temperature is kept as "(25℃)".
                            cleanedSolText = cleanedSolText!!.replace(temperatureText, "").trim()
                        }
                        //Units
                        if(mlPattern.matcher(cleanedSolText).matches()){
                            // The temperature is removed before this check, so "12.5 ml (25℃)"
                            // first becomes "12.5 ml" and then "12.5" with unitText "ml". The
                            // pattern needs a space before "ml" at the end.
                            unitText = "ml"
                            cleanedSolText = cleanedSolText!!.replace("ml","").trim()
                        }
                        //pattern with and without times ten 10^
                        val m = timesTenPattern.matcher(cleanedSolText)
                        if (m.matches()) {
                            //each solText is divided at the '×10' and converted into 1st and 2nd solValue
                            val mantissaAndExponent = cleanedSolText!!.split("×10".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            //show the exponent as superscript
                            cleanedSolText = mantissaAndExponent[0]+ "\u00d710<sup><small>"+mantissaAndExponent[1]+"</small></sup>"
                            // The exponent may use the Unicode minus U+2212, which is turned into
                            // '-' before toInt. For example, "1.5×10−3" gives 1.5 × 10^-3 = 0.0015
                            // and the text "1.5×10<sup><small>−3</small></sup>".
                            solubilityValues[i] =mantissaAndExponent[0].toDouble()*10.0.pow(mantissaAndExponent[1].replace("\u2212".toRegex(), "-")
                                .toInt().toDouble())
                        }
                        //plain number without times ten
                        else {
                            if(cleanedSolText!!.isEmpty()) Log.i("MY","empty sol text here?")
                            solubilityValues[i] = cleanedSolText.toDouble()
                        }
                        // The display text joins the value, the localized ml unit when one was
                        // found, and the temperature. For example, "35.2 (25℃)" gives "35.2 (25℃)"
                        // again, now rebuilt from its parts.
                        solubilityTexts[i] = cleanedSolText + (if (unitText.isNotEmpty()) " " + ctx.resources.getString(R.string.unit_ml) + " " else "") + (if(temperatureText.isNotEmpty()) " "+temperatureText else "")
                        // Numeric cells are classed by their parsed value: below 0.159 is
                        // INSOLUBLE, below 1.33 is SLIGHTLY_SOLUBLE, and anything else is SOLUBLE.
                        // For example, 0.0015 is INSOLUBLE, 0.5 is SLIGHTLY_SOLUBLE and 35.2 is
                        // SOLUBLE.
                        solubilitTypes[i] = when {
                            solubilityValues[i]!! < 0.159 -> Solubility.INSOLUBLE
                            solubilityValues[i]!! < 1.33 -> Solubility.SLIGHTLY_SOLUBLE
                            else -> Solubility.SOLUBLE
                        }

                    }
                }

            }else{
                // Missing cells still get a non-null value and text, so code reading the arrays
                // after parsing finds no nulls in these slots.
                solubilityValues[i] = 0.0
                solubilityTexts[i] = ""
                solubilitTypes[i] = Solubility.NO_DATA
            }

        }
    }

    /**
     * Every constructor property takes part, including the private columns and the arrays. Two
     * rows with the same raw data are therefore unequal until both have been parsed the same way.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SolubilityDB) return false

        if (number != other.number) return false
        if (substanceName != other.substanceName) return false
        if (substanceFormulaRaw != other.substanceFormulaRaw) return false
        if (solubilityAt0C != other.solubilityAt0C) return false
        if (solubilityAt10C != other.solubilityAt10C) return false
        if (solubilityAt15C != other.solubilityAt15C) return false
        if (solubilityAt20C != other.solubilityAt20C) return false
        if (solubilityAt30C != other.solubilityAt30C) return false
        if (solubilityAt40C != other.solubilityAt40C) return false
        if (solubilityAt50C != other.solubilityAt50C) return false
        if (solubilityAt60C != other.solubilityAt60C) return false
        if (solubilityAt70C != other.solubilityAt70C) return false
        if (solubilityAt80C != other.solubilityAt80C) return false
        if (solubilityAt90C != other.solubilityAt90C) return false
        if (solubilityAt100C != other.solubilityAt100C) return false
        if (unit != other.unit) return false
        if (columns != other.columns) return false
        if (substanceFormula != other.substanceFormula) return false
        // The arrays are compared by contents, as hashCode hashes them.
        if (!solubilityRawTexts.contentEquals(other.solubilityRawTexts)) return false
        if (!solubilityValues.contentEquals(other.solubilityValues)) return false
        if (!solubilityTexts.contentEquals(other.solubilityTexts)) return false
        if (!solubilitTypes.contentEquals(other.solubilitTypes)) return false

        return true
    }

    /**
     * The same properties that equals compares are combined with the factor 31, and null fields
     * count as 0. This keeps the hash consistent with equals.
     */
    override fun hashCode(): Int {
        var result = number?.hashCode() ?: 0
        result = 31 * result + (substanceName?.hashCode() ?: 0)
        result = 31 * result + substanceFormulaRaw.hashCode()
        result = 31 * result + (solubilityAt0C?.hashCode() ?: 0)
        result = 31 * result + (solubilityAt10C?.hashCode() ?: 0)
        result = 31 * result + (solubilityAt15C?.hashCode() ?: 0)
        result = 31 * result + (solubilityAt20C?.hashCode() ?: 0)
        result = 31 * result + (solubilityAt30C?.hashCode() ?: 0)
        result = 31 * result + (solubilityAt40C?.hashCode() ?: 0)
        result = 31 * result + (solubilityAt50C?.hashCode() ?: 0)
        result = 31 * result + (solubilityAt60C?.hashCode() ?: 0)
        result = 31 * result + (solubilityAt70C?.hashCode() ?: 0)
        result = 31 * result + (solubilityAt80C?.hashCode() ?: 0)
        result = 31 * result + (solubilityAt90C?.hashCode() ?: 0)
        result = 31 * result + (solubilityAt100C?.hashCode() ?: 0)
        result = 31 * result + (unit?.hashCode() ?: 0)
        result = 31 * result + columns
        result = 31 * result + substanceFormula.hashCode()
        result = 31 * result + solubilityRawTexts.contentHashCode()
        result = 31 * result + solubilityValues.contentHashCode()
        result = 31 * result + solubilityTexts.contentHashCode()
        result = 31 * result + solubilitTypes.contentHashCode()
        return result
    }


    /**
     * contentToString prints the array elements rather than the array identities.
     */
    override fun toString(): String {
        return "SolubilityDB(number=$number, substanceName=$substanceName, substanceFormulaRaw=$substanceFormulaRaw, solubilityAt0C=$solubilityAt0C, solubilityAt10C=$solubilityAt10C, solubilityAt15C=$solubilityAt15C, solubilityAt20C=$solubilityAt20C, solubilityAt30C=$solubilityAt30C, solubilityAt40C=$solubilityAt40C, solubilityAt50C=$solubilityAt50C, solubilityAt60C=$solubilityAt60C, solubilityAt70C=$solubilityAt70C, solubilityAt80C=$solubilityAt80C, solubilityAt90C=$solubilityAt90C, solubilityAt100C=$solubilityAt100C, unit=$unit, columns=$columns, substanceFormula=$substanceFormula, solubilityRawTexts=${solubilityRawTexts.contentToString()}, solubilityValues=${solubilityValues.contentToString()}, solubilityTexts=${solubilityTexts.contentToString()}, solubilitTypes=${solubilitTypes.contentToString()})"
    }

    companion object{
        /**
         * The single group captures the trailing parenthesised temperature, such as "(25℃)".
         */
        private val celsiusPattern = Pattern.compile(".*(\\([0-9]{1,2}\u2103\\))")
        /**
         * The order here matches solubilityAt0C through solubilityAt100C and the index order of
         * every per-column array.
         */
        private val temperatures = intArrayOf( 0, 10, 15, 20, 30, 40, 50, 60, 70, 80, 90, 100)
        private val mlPattern = Pattern.compile(".* ml")
        private val timesTenPattern = Pattern.compile(".*\u00d710.*")

        /**
         * This returns the shared companion array, not a copy, so a write by any caller changes it
         * for all users.
         */
        fun getTemperatures() = temperatures
    }

}
