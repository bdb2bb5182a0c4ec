// Stand-in for the game's hunger bar (the game is not served here).
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    public void eat(FoodProperties food) {
        foodLevel = Math.min(foodLevel + food.nutrition(), 20);
        saturationLevel = Math.min(saturationLevel + food.saturation(), foodLevel);
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int level) {
        this.foodLevel = level;
    }

    public float getSaturationLevel() {
        return saturationLevel;
    }

    public void setSaturation(float level) {
        this.saturationLevel = level;
    }

    public boolean needsFood() {
        return foodLevel < 20;
    }
}
